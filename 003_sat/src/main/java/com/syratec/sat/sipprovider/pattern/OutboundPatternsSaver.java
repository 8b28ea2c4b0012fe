/*
 * Configures the shared pattern saver for outbound patterns, pairing the outbound CRUD handler
 * type with the getter for a provider's stored patterns.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.sipprovider.pattern.outbound.SipProviderOutboundPatternCRUDHandler;

public class OutboundPatternsSaver extends PatternsSaver {

    public OutboundPatternsSaver() {
        super(SipProviderOutboundPatternCRUDHandler.class, SipProviderLocal::getSipProviderPatterns);
    }

}
