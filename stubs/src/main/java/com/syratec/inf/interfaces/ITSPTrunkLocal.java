// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the ITSPTrunk entity (a Novatel SIP trunk group).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface ITSPTrunkLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);
}
