/*
 * Ties the pattern saver to inbound patterns, which means the inbound pattern entity type, its
 * CRUD handler, and the provider's inbound pattern collection.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.sipprovider.pattern.inbound.SipProviderInboundPatternCRUDHandler;

public class InboundPatternsSaver extends PatternsSaver {
    public InboundPatternsSaver() {
        super(Entity.SIP_PROVIDER_INBOUND_PATTERNS,
              SipProviderInboundPatternCRUDHandler.class,
              SipProviderLocal::getSipProviderInboundPatterns);
    }
}
