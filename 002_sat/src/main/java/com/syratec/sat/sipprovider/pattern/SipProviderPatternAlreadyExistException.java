/*
 * Reports that a SIP provider already has a pattern at a given order, building its message from
 * the stored pattern.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.sat.DBObjectAlreadyExists;

public class SipProviderPatternAlreadyExistException extends DBObjectAlreadyExists {
    /**
     * For example, provider "P", type "Inbound Pattern", id 3 and order 2 give: SIP Provider "P"
     * already has Inbound Pattern (id = 3) with order 2.
     */
    final static String MSG_SIP_PROVIDER_PATTERN_WITH_ORDERID_ALREADY_EXIST = "SIP Provider \"%1$s\" already has %2$s (id = %3$s) with order %4$s";

    public SipProviderPatternAlreadyExistException(SipProviderPatternLocal local,
                                                   String patternType) {
        // The stored pattern's provider must be set, because its name is read here.
        super(String.format(
                  MSG_SIP_PROVIDER_PATTERN_WITH_ORDERID_ALREADY_EXIST,
                  local.getSipProvider().getName(),
                  patternType,
                  local.getId(),
                  local.getOrderId()));
    }
}
