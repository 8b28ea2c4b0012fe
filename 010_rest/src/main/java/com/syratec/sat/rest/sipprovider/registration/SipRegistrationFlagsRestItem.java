/*
 * Carries four registration settings as Booleans, each bound through @EjbMapping to one index of a
 * single "flags" value: disabled at index 0 and the three proxy options at 16, 17 and 18. Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.sipprovider.registration;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class SipRegistrationFlagsRestItem {

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 0)
    private Boolean disabled;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 16)
    private Boolean useProxyToSendRegister;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 17)
    private Boolean usePrimaryProxyAsContact;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 18)
    private Boolean useBackupProxyAsContact;
}
