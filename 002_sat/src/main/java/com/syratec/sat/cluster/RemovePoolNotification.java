/*
 * Carries a request to remove a cluster's pool from its load balancers. The static factories
 * decide whether a notification is needed at all. The constructor captures the cluster's id, route
 * key, name and role flag in fields, and notifyLoadBalancer later uses only those fields instead
 * of the cluster entity. setSyncInfo writes the outcome back through a SyncInfoUpdater, which
 * tests can replace.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.loadbalancer.excep.LBException;
import com.syratec.loadbalancer.service.ILoadBalancerService;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SyncInfoUpdater;
import com.syratec.sat.freedom.BalancersHolder;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.LoadBalancerNotification;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

final class RemovePoolNotification implements LoadBalancerNotification {

    private final Long clusterId;
    private final BalancersHolder balancers;
    private final String clusterRouteKey;
    private final String clusterName;
    private final boolean requiresDedicatedVirtualServer;
    private SyncInfoUpdater<ClusterLocal> syncInfoUpdater = new ClusterSyncInfoUpdater();

    
    static public LoadBalancerNotification create(ClusterLocal cluster) {
        return create(cluster, cluster.getLoadBalancers());
    }

    
    /**
     * Returns null when the balancer collection is empty or the cluster isn't a load balancer
     * cluster, so callers must handle a null result.
     */
    static public LoadBalancerNotification create(ClusterLocal cluster, Collection<LoadBalancerLocal> balancers) {
        return !balancers.isEmpty() && FreedomUtils.isLoadBalancerCluster(cluster) ? new RemovePoolNotification(cluster, balancers) : null;
    }
    
    @VisibleForTesting
    RemovePoolNotification(ClusterLocal cluster, Collection<LoadBalancerLocal> balancers) {
        this.clusterId = cluster.getId();
        this.balancers = new BalancersHolder(balancers);
        this.clusterRouteKey = cluster.getRouteKey();
        this.clusterName = cluster.getName();
        // The role is resolved by id here, so the dedicated virtual server flag is fixed when the
        // notification is created.
        ClusterRole clusterRole = ClusterRole.getById(cluster.getClusterRole().getId());
        requiresDedicatedVirtualServer = clusterRole.getRequiresDedicatedVirtualServer();
    }
    
    @VisibleForTesting
    void setSyncInfoUpdater(SyncInfoUpdater<ClusterLocal> syncInfoUpdater) {
        this.syncInfoUpdater = syncInfoUpdater;
    }

    @Override
    public Collection<NamedIdObject<Long>> notifyLoadBalancer(ILoadBalancerService service) throws LBException {
        // Only the F5 balancers from the holder are passed to removePool, while all held balancers
        // are returned to the caller.
        service.removePool(balancers.getF5Balancers(), clusterRouteKey, requiresDedicatedVirtualServer);
        return balancers.getBalancers();
    }
    
    @Override
    public String getErrorMessage() {
        return String.format("Can't notify Load Balancers about changes in Cluster \"%1$s\".", clusterName);
    }
    
    @Override
    public void setSyncInfo(boolean synced, String info) {
        try {
            // A DBObjectNotFoundException is swallowed, so a cluster that is removed before its
            // sync info is written doesn't fail the notification.
            syncInfoUpdater.setSyncInfo(clusterId, synced, info);
        } catch (DBObjectNotFoundException ex) {
            // cluster already deleted
        }
    }
}
