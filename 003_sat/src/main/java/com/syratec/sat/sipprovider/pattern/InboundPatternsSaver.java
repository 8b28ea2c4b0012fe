/*
 * Configures the shared pattern saver for inbound patterns, pairing the inbound CRUD handler type
 * with the getter for a provider's stored inbound patterns.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.sipprovider.pattern.inbound.SipProviderInboundPatternCRUDHandler;

public class InboundPatternsSaver extends PatternsSaver {

    public InboundPatternsSaver() {
        super(SipProviderInboundPatternCRUDHandler.class, SipProviderLocal::getSipProviderInboundPatterns);
    }

}
