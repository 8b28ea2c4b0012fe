// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SBCEntityTrunkGroup entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SBCEntityTrunkGroupLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getRecorderAddress();

    void setRecorderAddress(String recorderAddress);

    int getRecorderPort();

    void setRecorderPort(int recorderPort);

    // SIPTransport#getDbValue()
    Integer getRecorderTransport();

    void setRecorderTransport(Integer recorderTransport);

    SBCEntityLocal getSBCEntity();
}
