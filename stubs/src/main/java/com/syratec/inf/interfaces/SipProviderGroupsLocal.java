// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProviderGroups entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipProviderGroupsLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getGrp();

    void setGrp(String grp);

    SipProviderLocal getSipProvider();

    void setSipProvider(SipProviderLocal sipProvider);
}
