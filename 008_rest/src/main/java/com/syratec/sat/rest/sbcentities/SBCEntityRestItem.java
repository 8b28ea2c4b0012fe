/*
 * Carries one SBC entity between JSON and the CRUD layer, and its fields map to SBCEntityLocal for
 * queries. Lombok @Data supplies the accessors. There is no declared constructor, so Java's
 * default one serves JSON binding.
 */
package com.syratec.sat.rest.sbcentities;

import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = SBCEntityLocal.class)
public class SBCEntityRestItem implements IRestItem {

    /**
     * Marked Patchable(false), so PATCH bodies are not meant to overwrite the version.
     */
    @Schema(description = "is read-only, ignored while SBC Entity creation")
    @Patchable(false)
    private String entityVersion;

    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Schema(description = "is read-only, ignored while SBC Entity creation")
    @Patchable(false)
    private String id;

    @Schema(required = true, description = "SBC human-friendly name")
    private String name;

    /**
     * Both REST credential fields are kept out of search through isSearchable = false.
     */
    @Schema(required = false, description = "Username for REST access")
    @EjbMapping(isSearchable = false)
    private String restUserName;

    @Schema(required = false, description = "Password for REST access")
    @EjbMapping(isSearchable = false)
    private String restPassword;

    /**
     * The data center travels as a String id. Queries use the nested path dataCenter.id, or the
     * bare relation dataCenter for a null value.
     */
    @Schema(description = "Data Center ID")
    @CrudMapping(crudFieldName = "dataCenter", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "dataCenter.id", ejbNameIfValueNull = "dataCenter", valueMapper = StringToLongMapper.class)
    private String dataCenterId;

}
