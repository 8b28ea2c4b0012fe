/*
 * Defines the JSON shape of a cloud client. Lombok @Data generates its accessors, equals, hashCode
 * and toString. Field annotations control which fields PATCH may change, how the API schema
 * describes each field, and how each field maps to the CloudClientLocal EJB for search and sort.
 */
package com.syratec.sat.rest.cloudenv.clients;

import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.ToString;

@Data
@AutoCoverage
@EjbMapping(ejbClass = CloudClientLocal.class)
public class CloudClientRestItem implements IRestItem<Long> {

    /**
     * With Patchable(false), PATCH cannot change the id or entityVersion.
     */
    @Patchable(false)
    @Schema(description = "is read-only, ignored while Cloud Environment Client creation")
    private Long id;

    @Patchable(false)
    @Schema(description = "is read-only, ignored while Cloud Environment Client creation")
    private String entityVersion;

    @Schema(required = true)
    private String clientId;

    @Schema(required = true)
    @EjbMapping(isSearchable = false, isSortable = false)
    @ToString.Exclude
    private String clientSecret;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "clientType", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "clientType.id", ejbNameIfValueNull = "clientType")
    private Long clientTypeId;

    /**
     * The owning environment can be set only on creation and cannot be patched or searched.
     */
    @Patchable(false)
    @Schema(description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @EjbMapping(isSearchable = false)
    private Long cloudEnvId;

}
