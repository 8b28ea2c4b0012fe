// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SBCEntityEndpoint entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SBCEntityEndpointLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getAddress();

    void setAddress(String address);

    // SBCEndpointType#getDbValue()
    int getType();

    void setType(int type);

    String getDescription();

    void setDescription(String description);

    SBCEntityLocal getSBCEntity();
}
