/*
 * Read-only REST view of a cloud authentication type mapped onto CloudAuthTypeLocal; both fields
 * are READ_ONLY in the schema and neither carries a @Patchable marker.
 */
package com.syratec.sat.rest.cloudenv.authtype;

import com.syratec.inf.interfaces.CloudAuthTypeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = CloudAuthTypeLocal.class)
public class CloudAuthTypeRestItem implements IRestItem<Long> {

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private Long id;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "name of the Cloud Authentication Type")
    private String name;
}
