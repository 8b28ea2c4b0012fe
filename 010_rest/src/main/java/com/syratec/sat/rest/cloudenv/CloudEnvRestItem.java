/*
 * Defines the JSON shape of a cloud environment, with Lombok generating accessors, equals,
 * hashCode, toString and a no-argument constructor. Fields map to the CRUD item and to the
 * CloudEnvLocal query side by their own names unless an annotation names a different field.
 */
package com.syratec.sat.rest.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Data
@NoArgsConstructor
@EjbMapping(ejbClass = CloudEnvLocal.class)
public class CloudEnvRestItem implements IRestItem<Long> {

    // is read-only, ignored while Cloud Environment creation
    @Schema(
        description = "is read-only, ignored while Cloud Environment creation"
    )
    @Patchable(false)
    private String entityVersion;

    // is read-only, ignored while Cloud Environment creation
    @Schema(
        description = "is read-only, ignored while Cloud Environment creation"
    )
    @Patchable(false)
    private Long id;

    // required
    @Schema(required = true)
    private String name;

    /**
     * Exposed as a plain id. NamedLongIdValueConverter maps it to the CRUD field authType, and
     * queries use authType.id, or authType itself when the value is null.
     */
    @CrudMapping(crudFieldName = "authType", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "authType.id", ejbNameIfValueNull = "authType")
    private Long authTypeId;

    /**
     * REST and backend names differ in case and wording, so these mappings link authURI to authUri
     * and serviceBaseURI to serviceUri.
     */
    @EjbMapping(ejbName = "authUri")
    private String authURI;

    @EjbMapping(ejbName = "serviceUri")
    private String serviceBaseURI;

}
