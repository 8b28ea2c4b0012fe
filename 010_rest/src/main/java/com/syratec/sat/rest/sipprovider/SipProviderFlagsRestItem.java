/*
 * Holds a SIP provider's on/off switches for REST. @EjbMapping ties each field to one flag index
 * of the backing item's "flags" value, and each field is marked required in the schema. Lombok
 * @Data supplies accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.sipprovider;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
public class SipProviderFlagsRestItem {

    /**
     * Declaration order does not follow flag index order; only the flagIndex value ties a field to
     * its stored flag.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 25)
    private Boolean enableInboundProcessing;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 26)
    private Boolean enableOutboundProcessing;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 0)
    private Boolean disabled;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 17)
    private Boolean sendEarlyMediaForInboundCalls;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 18)
    private Boolean sendRingingForInboundCalls;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 19)
    private Boolean canAnalyze;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 20)
    private Boolean addPAssertedIdentityHeader;
    /**
     * Index 28 sits between 20 and 22 here, so renumbering any field moves it onto a different
     * stored flag.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 28)
    private Boolean sendSbcContactsIn302MovedTemporarily;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 22)
    private Boolean addFive9SbcInfoHeader;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 23)
    private Boolean addDiversionHeaderForTransferredCalls;
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 24)
    private Boolean addFive9CustomerIdHeader;
}
