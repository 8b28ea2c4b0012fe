// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProviderInboundPatterns entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipProviderInboundPatternsLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getPattern();

    void setPattern(String pattern);

    String getOutput();

    void setOutput(String output);

    int getOrderId();

    void setOrderId(int orderId);

    SipProviderLocal getSipProvider();

    void setSipProvider(SipProviderLocal sipProvider);
}
