/*
 * Builds an "already exists" error for a pattern that clashes with another pattern of the same SIP
 * provider, naming the provider, the pattern type, the other pattern's id and its order id.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.SatResource;

public class SipProviderPatternAlreadyExistException extends DBObjectAlreadyExists {

    static final String MSG_SIP_PROVIDER_PATTERN_WITH_ORDERID_ALREADY_EXIST = "SIP Provider \"%1$s\" already has %2$s (id = %3$s) with order %4$s";

    public SipProviderPatternAlreadyExistException(SipProviderPatternLocal otherSipProviderPattern, String patternType, SatResource resourceType) {
        // Example: provider "Main", type "Outbound pattern", id 12 and order 3 give: SIP Provider
        // "Main" already has Outbound pattern (id = 12) with order 3.
        super(otherSipProviderPattern.getId(), resourceType, String.format(
                MSG_SIP_PROVIDER_PATTERN_WITH_ORDERID_ALREADY_EXIST,
                otherSipProviderPattern.getSipProvider().getName(),
                patternType,
                otherSipProviderPattern.getId(),
                otherSipProviderPattern.getOrderId()));
    }

}
