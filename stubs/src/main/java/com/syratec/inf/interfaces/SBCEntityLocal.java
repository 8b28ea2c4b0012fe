// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SBCEntity entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface SBCEntityLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    String getRESTUserName();

    void setRESTUserName(String RESTUserName);

    String getRESTPassword();

    void setRESTPassword(String RESTPassword);

    DataCenterLocal getDataCenter();

    void setDataCenter(DataCenterLocal dataCenter);

    @MappedBy("SBCEntity")
    Collection<SBCEntityEndpointLocal> getEndpoints();

    @MappedBy("SBCEntity")
    Collection<SBCEntityTrunkGroupLocal> getTrunkGroups();
}
