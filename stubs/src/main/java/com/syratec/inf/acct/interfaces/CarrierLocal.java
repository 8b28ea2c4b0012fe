// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Carrier entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

public interface CarrierLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);
}
