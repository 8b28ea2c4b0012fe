/*
 * Seam component, created on first lookup, that runs the shared pattern CRUD handler for inbound
 * SIP provider patterns with the inbound pattern entity and its consistency validator class.
 */
package com.syratec.sat.sipprovider.pattern.inbound;

import com.syratec.sat.Entity;
import com.syratec.sat.sipprovider.pattern.SipProviderInboundPatternsConsistencyValidator;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternCRUDHandler;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("sipProviderInboundPatternCRUDHandler")
@AutoCreate
public class SipProviderInboundPatternCRUDHandler extends SipProviderPatternCRUDHandler {

    public SipProviderInboundPatternCRUDHandler() {
        super(Entity.SIP_PROVIDER_INBOUND_PATTERNS, SipProviderInboundPatternsConsistencyValidator.class);
    }
}
