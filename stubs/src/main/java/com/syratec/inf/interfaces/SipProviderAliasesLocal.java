// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProviderAliases entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipProviderAliasesLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getHost();

    void setHost(String host);

    SipProviderLocal getSipProvider();

    void setSipProvider(SipProviderLocal sipProvider);
}
