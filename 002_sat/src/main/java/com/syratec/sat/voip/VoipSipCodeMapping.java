/*
 * Links a SIP code to a DialResult for one SIP provider. The code and result are fixed at
 * construction, while the provider id has a setter and can be reassigned afterwards.
 */
package com.syratec.sat.voip;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.util.FieldAppender;

import lombok.Getter;
import lombok.Setter;

@Getter
public class VoipSipCodeMapping {
    @Setter
    private long sipProviderId;
    private final int sipCode;
    private final DialResult dialResult;

    public VoipSipCodeMapping(final long sipProviderId, final int sipCode, final DialResult dialResult) {
        this.sipProviderId = sipProviderId;
        this.sipCode = sipCode;
        this.dialResult = dialResult;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
