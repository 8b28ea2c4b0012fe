/*
 * Lombok @Data generates the accessors, equals, hashCode and toString for this JSON bean of one
 * SIP provider endpoint. Its annotations feed the OpenAPI schema, mark which fields a patch may
 * not change, and map the fields onto the SipProviderHostsLocal EJB.
 */
package com.syratec.sat.rest.sipprovider.endpoint;

import com.syratec.inf.interfaces.SipProviderHostsLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass=SipProviderHostsLocal.class)
public class SipProviderEndpointRestItem implements IRestItem<Long> {
    @Schema(description = "is read-only, ignored while Rate Plan Bill Rate creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Rate Plan Bill Rate creation")
    @Patchable(false)
    private Long id;

    /**
     * This field is both required and not patchable, and it is also kept out of search in the EJB
     * mapping, so the parent link stays as it was set at creation.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    private Long sipProviderId;

    @Schema(required = true)
    private Integer rank;

    @Schema(required = true)
    private String uri;

    /**
     * This field maps to the EJB property named cps instead of its own field name.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "cps")
    private Float callsPerSecond;
}
