/*
 * Expands a codec profile's packed flags value into five Boolean fields. Each field's EjbMapping
 * ties it to one bit index of the EJB "flags" property, and the long constructor reads the same
 * bits directly.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.sat.rest.query.mappers.EjbMapping;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public final class CodecProfileFlagsRestItem implements Serializable {

    /** Avoid silence suppression */
    @EjbMapping(ejbName = "flags", flagIndex = 0)
    private Boolean noSilenceSuppression;
    /** Enable SRTP */
    @EjbMapping(ejbName = "flags", flagIndex = 1)
    private Boolean useSRTP;
    /** Enable Auto Gain Control */
    @EjbMapping(ejbName = "flags", flagIndex = 2)
    private Boolean enableAGC;
    @EjbMapping(ejbName = "flags", flagIndex = 3)
    private Boolean enableSP;
    /** Disable NAT */
    @EjbMapping(ejbName = "flags", flagIndex = 8)
    private Boolean disableNAT;

    /**
     * Example: param 0x105 (261) gives noSilenceSuppression, enableAGC and disableNAT true, with
     * useSRTP and enableSP false. Bits 4–7 and bits above 8 are not read and are dropped.
     */
    public CodecProfileFlagsRestItem(long param) {

        this.noSilenceSuppression = (param & 1L) != 0L;
        this.useSRTP = (param & 2L) != 0L;
        this.enableAGC = (param & 4L) != 0L;
        this.enableSP = (param & 8L) != 0L;
        // 0x100 is bit 8, which matches flagIndex 8 on disableNAT.
        this.disableNAT = (param & 0x100L) != 0L;
    }
}
