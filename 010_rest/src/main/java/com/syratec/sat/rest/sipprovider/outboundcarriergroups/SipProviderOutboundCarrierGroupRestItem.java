/*
 * REST view of a SIP provider outbound carrier group, tied to SipProviderGroupsLocal. Its
 * EjbMapping maps name to the EJB property grp.
 */
package com.syratec.sat.rest.sipprovider.outboundcarriergroups;

import com.syratec.inf.interfaces.SipProviderGroupsLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = SipProviderGroupsLocal.class)
public class SipProviderOutboundCarrierGroupRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while SIP Provider Outbound Carrier Group creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while SIP Provider Outbound Carrier Group creation")
    @Patchable(false)
    private Long id;

    /**
     * The schema marks sipProviderId as required, but its description says it applies only at
     * creation and is read-only afterwards. The field is Patchable(false) and is left out of
     * search by its EjbMapping.
     */
    @Schema(required = true,
            description = "Required while entity creation, ignored while entity update. "
            + "Is read-only once entity has been created")
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    private Long sipProviderId;

    @Schema(required = true)
    @EjbMapping(ejbName = "grp")
    private String name;
}
