/*
 * Seam component, created on first lookup, that runs the shared pattern CRUD handler for outbound
 * SIP provider patterns with the outbound pattern entity and its consistency validator class.
 */
package com.syratec.sat.sipprovider.pattern.outbound;

import com.syratec.sat.Entity;
import com.syratec.sat.sipprovider.pattern.SipProviderOutboundPatternsConsistencyValidator;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternCRUDHandler;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("sipProviderOutboundPatternCRUDHandler")
@AutoCreate
public class SipProviderOutboundPatternCRUDHandler extends SipProviderPatternCRUDHandler {

    public SipProviderOutboundPatternCRUDHandler() {
        super(Entity.SIP_PROVIDER_OUTBOUND_PATTERNS, SipProviderOutboundPatternsConsistencyValidator.class);
    }
}
