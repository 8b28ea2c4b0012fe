// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the ClusterMember entity (a server of a cluster; load balancer sync columns are written by SAT's SQL).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface ClusterMemberLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getHost();

    void setHost(String host);

    /** address seen from outside (NAT); null: the host */
    String getExternalHost();

    void setExternalHost(String externalHost);

    Integer getPort();

    void setPort(Integer port);

    /** a FreedomState db value */
    String getState();

    void setState(String state);

    /** whether the member is synced to the load balancers (null: never synced; ClusterMemberCRUD searches it) */
    Boolean getLoadBalancerSynced();

    ClusterLocal getCluster();

    void setCluster(ClusterLocal cluster);

    DataCenterLocal getDataCenter();

    void setDataCenter(DataCenterLocal dataCenter);

    default Long getDataCenterId() {
        DataCenterLocal dataCenter = getDataCenter();
        return dataCenter == null ? null : dataCenter.getId();
    }

    /** the address load balancers reach the member at: the external host, else the host */
    default String getPoolMemberHost() {
        return getExternalHost() == null ? getHost() : getExternalHost();
    }
}
