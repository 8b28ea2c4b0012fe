// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProviderCodes entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipProviderCodesLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    Integer getSipCode();

    void setSipCode(Integer sipCode);

    // DialResult dial event of the SIP code
    Integer getDialEvent();

    void setDialEvent(Integer dialEvent);

    SipProviderLocal getSipProvider();

    void setSipProvider(SipProviderLocal sipProvider);
}
