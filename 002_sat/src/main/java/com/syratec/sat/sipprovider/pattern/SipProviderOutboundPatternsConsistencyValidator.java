/*
 * Seam component that runs the SIP provider pattern consistency checks on outbound patterns, given
 * the provider's general pattern collection, wrapper constructor and virtual entity.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.sipprovider.pattern.outbound.SipProviderOutboundPatternLocal;

import org.jboss.seam.annotations.Name;

@Name("sipProviderOutboundPatternsConsistencyValidator")
public class SipProviderOutboundPatternsConsistencyValidator extends SipProviderPatternsConsistencyValidator {
    public SipProviderOutboundPatternsConsistencyValidator() {
        super(SipProviderLocal::getSipProviderPatterns,
              SipProviderOutboundPatternLocal::new,
              VirtualSatEntity.SIP_PROVIDER_OUTBOUND_PATTERNS);
    }
}
