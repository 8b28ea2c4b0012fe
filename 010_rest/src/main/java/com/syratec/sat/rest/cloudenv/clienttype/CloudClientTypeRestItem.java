/*
 * Read-only REST view of a cloud client type backed by CloudClientTypeLocal, holding only its id
 * and name, both READ_ONLY in the OpenAPI schema, with no field-level mapping overrides.
 */
package com.syratec.sat.rest.cloudenv.clienttype;

import com.syratec.inf.interfaces.CloudClientTypeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = CloudClientTypeLocal.class)
public class CloudClientTypeRestItem implements IRestItem<Long> {

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private Long id;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "name of the Cloud Client Type")
    private String name;
}
