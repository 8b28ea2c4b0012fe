// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the LoadBalancer entity (a load balancer the Freedom clusters are published to).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.JoinTable;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface LoadBalancerLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    /** software version of the balancer */
    String getVersion();

    void setVersion(String version);

    /** a FreedomState db value */
    String getState();

    void setState(String state);

    boolean getInternalTraffic();

    void setInternalTraffic(boolean internalTraffic);

    String getInternalHost();

    void setInternalHost(String internalHost);

    Integer getInternalPort();

    void setInternalPort(Integer internalPort);

    boolean getExternalTraffic();

    void setExternalTraffic(boolean externalTraffic);

    String getExternalHost();

    void setExternalHost(String externalHost);

    Integer getExternalPort();

    void setExternalPort(Integer externalPort);

    String getApiUrl();

    void setApiUrl(String apiUrl);

    String getHost();

    void setHost(String host);

    String getUserName();

    void setUserName(String userName);

    String getFailoverGroup();

    void setFailoverGroup(String failoverGroup);

    DataCenterLocal getDataCenter();

    void setDataCenter(DataCenterLocal dataCenter);

    /** the clusters published to this balancer (the same rows as Cluster.loadBalancers) */
    @JoinTable(value = "cluster_load_balancers", column = "load_balancer_fk", inverseColumn = "cluster_fk")
    Collection<ClusterLocal> getClusters();
}
