// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProviderInboundTrunks entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipProviderInboundTrunksLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    SipProviderLocal getSipProvider();

    void setSipProvider(SipProviderLocal sipProvider);
}
