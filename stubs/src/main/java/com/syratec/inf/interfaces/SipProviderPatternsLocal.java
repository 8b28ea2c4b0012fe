// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProviderPatterns entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipProviderPatternsLocal extends EJBLocalObject {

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
