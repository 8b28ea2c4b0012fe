// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProviderHosts entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipProviderHostsLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    int getRank();

    void setRank(int rank);

    String getUri();

    void setUri(String uri);

    float getCps();

    void setCps(float cps);

    SipProviderLocal getSipProvider();

    void setSipProvider(SipProviderLocal sipProvider);
}
