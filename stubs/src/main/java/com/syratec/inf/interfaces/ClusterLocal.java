// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Cluster entity (farm_cluster links it to farms; load balancer sync columns are written by SAT's SQL).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.JoinTable;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJBLocalObject;

public interface ClusterLocal extends EJBLocalObject, NamedObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    ClusterRoleLocal getClusterRole();

    RegionLocal getRegion();

    void setRegion(RegionLocal region);

    String getRouteKey();

    /** software version */
    String getVersion();

    void setVersion(String version);

    /** a FreedomState db value */
    String getState();

    void setState(String state);

    String getVirtualHost();

    void setVirtualHost(String virtualHost);

    String getVirtualIp();

    void setVirtualIp(String virtualIp);

    Integer getPort();

    void setPort(Integer port);

    FarmHealthMonitorLocal getFarmHealthMonitor();

    void setFarmHealthMonitor(FarmHealthMonitorLocal farmHealthMonitor);

    String getDsMessagingSchemaRegistryUrl();

    void setDsMessagingSchemaRegistryUrl(String dsMessagingSchemaRegistryUrl);

    DsMessagingClusterType getDsMessagingClusterType();

    void setDsMessagingClusterType(DsMessagingClusterType dsMessagingClusterType);

    String getLoadBalancerSyncInfo();

    Boolean getLoadBalancerSynced();

    /** when (ms) the load balancers were last synced */
    Long getLoadBalancerSyncedAt();

    @JoinTable(value = "farm_cluster", column = "cluster_fk", inverseColumn = "farm_fk")
    Collection<FarmLocal> getFarms();

    @JoinTable(value = "cluster_load_balancers", column = "cluster_fk", inverseColumn = "load_balancer_fk")
    Collection<LoadBalancerLocal> getLoadBalancers();

    @JoinTable(value = "provider_clusters", column = "cluster_fk", inverseColumn = "provider_fk")
    Collection<ProviderLocal> getProviders();

    @MappedBy("cluster")
    Collection<ClusterMemberLocal> getClusterMembers();

    /** the messaging settings of a messaging cluster; null for other clusters (EJB-QL: o.messagingCluster.userName) */
    @MappedBy("cluster")
    MessagingClusterLocal getMessagingCluster();

    /** the VoIP front end settings of a VFE cluster; null for other clusters (EJB-QL: o.vfeCluster.SBCRouteEndpoints) */
    @MappedBy("cluster")
    VfeClusterLocal getVfeCluster();

    /** the address clients use: the virtual IP for roles addressed by IP, else the virtual host */
    default String getVirtualAddress() {
        ClusterRoleLocal role = getClusterRole();
        if (role != null && ClusterRole.getById(role.getId()).getAddress() == ClusterRole.Address.IP) {
            return getVirtualIp();
        }
        return getVirtualHost();
    }

    /** ids of the data centers the cluster's members are in */
    default Set<Long> getDataCentersIds() {
        Set<Long> result = new HashSet<>();
        for (ClusterMemberLocal member : getClusterMembers()) {
            if (member.getDataCenterId() != null) {
                result.add(member.getDataCenterId());
            }
        }
        return result;
    }
}
