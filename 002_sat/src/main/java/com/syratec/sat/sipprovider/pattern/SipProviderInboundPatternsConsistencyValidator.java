/*
 * Seam component that runs the SIP provider pattern consistency checks on inbound patterns, given
 * their provider collection, wrapper constructor and virtual entity.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.sipprovider.pattern.inbound.SipProviderInboundPatternLocal;

import org.jboss.seam.annotations.Name;

@Name("sipProviderInboundPatternsConsistencyValidator")
public class SipProviderInboundPatternsConsistencyValidator extends SipProviderPatternsConsistencyValidator {
    public SipProviderInboundPatternsConsistencyValidator() {
        super(SipProviderLocal::getSipProviderInboundPatterns,
              SipProviderInboundPatternLocal::new,
              VirtualSatEntity.SIP_PROVIDER_INBOUND_PATTERNS);
    }
}
