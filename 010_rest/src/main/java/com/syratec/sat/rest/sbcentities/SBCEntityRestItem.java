/*
 * Defines the JSON shape of an SBC entity exchanged by the REST layer, with Lombok generating
 * accessors and private fields. Field annotations drive three mechanisms: Schema text for API
 * docs, Patchable for PATCH eligibility, and CrudMapping or EjbMapping for conversion and query
 * mapping.
 */
package com.syratec.sat.rest.sbcentities;

import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@EjbMapping(ejbClass = SBCEntityLocal.class)
public class SBCEntityRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while SBC Entity creation")
    @Patchable(false)
    String entityVersion;

    @Schema(description = "is read-only, ignored while SBC Entity creation")
    @Patchable(false)
    Long id;

    @Schema(required = true, description = "SBC human-friendly name")
    String name;

    @Schema(required = false, description = "Username for REST access")
    @EjbMapping(isSearchable = false)
    String restUserName;

    @Schema(required = false, description = "Password for REST access")
    @EjbMapping(isSearchable = false)
    String restPassword;

    @Schema(description = "Data Center ID")
    @CrudMapping(crudFieldName = "dataCenter", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "dataCenter.id", ejbNameIfValueNull = "dataCenter")
    Long dataCenterId;

}
