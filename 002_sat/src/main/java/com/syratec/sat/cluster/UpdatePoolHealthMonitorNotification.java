/*
 * Builds a load-balancer notification that sets the health monitor of a cluster's pool on its
 * balancers. A factory takes a cluster, or loads one by id inside a joinable transaction. It
 * returns null when the cluster is not a load-balancer cluster. The constructor copies the id,
 * name, route key, balancers and health monitor name, so notifyLoadBalancer works only from those
 * copies when it calls setPoolHealthMonitor and returns the balancers. setSyncInfo writes the
 * outcome against the cluster id through a swappable updater.
 */
package com.syratec.sat.cluster;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectUtils;
import com.syratec.loadbalancer.excep.LBException;
import com.syratec.loadbalancer.service.ILoadBalancerService;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.SyncInfoUpdater;
import com.syratec.sat.freedom.BalancersHolder;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.LoadBalancerNotification;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

/**
 * Send notification to Load Balancers to update Pool Health Monitor.
 */
final class UpdatePoolHealthMonitorNotification implements LoadBalancerNotification {

    private final Long clusterId;
    private final BalancersHolder balancers;
    private final String clusterName;
    private final String clusterRouteKey;
    private final String healthMonitorName;
    private SyncInfoUpdater<ClusterLocal> syncInfoUpdater = new ClusterSyncInfoUpdater();

    /**
     * Creates notification which sends to load balancers information about cluster.
     *
     * @param clusterId cluster id. Can't be null.
     * @return LoadBalancerNotification
     * @throws DBObjectNotFoundException if cluster doesn't exist.
     */
    public static LoadBalancerNotification create(long clusterId) throws DBObjectNotFoundException {
        // The commit sits in a finally block, so it runs whether the lookup succeeds or throws
        // DBObjectNotFoundException.
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            return create(EJBFinders.findClusterById(clusterId));
        } finally {
            t.commit();
        }
    }

    /**
     * Creates notification which sends to load balancers information about cluster.
     *
     * @param cluster cluster. Can't be null.
     * @return LoadBalancerNotification
     */
    public static LoadBalancerNotification create(ClusterLocal cluster) {
        // Callers get null instead of a notification for clusters that are not load-balancer
        // clusters.
        return FreedomUtils.isLoadBalancerCluster(cluster) ? new UpdatePoolHealthMonitorNotification(cluster) : null;
    }

    @VisibleForTesting
    UpdatePoolHealthMonitorNotification(ClusterLocal cluster) {
        clusterId = cluster.getId();
        balancers = new BalancersHolder(cluster.getLoadBalancers());
        clusterName = cluster.getName();
        clusterRouteKey = cluster.getRouteKey();
        // Only the name of the farm health monitor is kept, and that name is what
        // setPoolHealthMonitor receives.
        healthMonitorName = NamedObjectUtils.getName(cluster.getFarmHealthMonitor());
    }

    @VisibleForTesting
    void setSyncInfoUpdater(SyncInfoUpdater<ClusterLocal> syncInfoUpdater) {
        this.syncInfoUpdater = syncInfoUpdater;
    }

    @Override
    public Collection<NamedIdObject<Long>> notifyLoadBalancer(ILoadBalancerService service) throws LBException {
        // The pool is addressed by the cluster route key. The service receives getF5Balancers(),
        // while the caller gets getBalancers().
        service.setPoolHealthMonitor(balancers.getF5Balancers(), clusterRouteKey, healthMonitorName);
        return balancers.getBalancers();
    }

    @Override
    public String getErrorMessage() {
        // The message names only the cluster, not the health monitor.
        return String.format("Can't notify Load Balancers about changes in Cluster \"%1$s\".", clusterName);
    }

    @Override
    public void setSyncInfo(boolean synced, String info) throws DBObjectNotFoundException {
        // Sync status is keyed by the id captured at construction. The updater is a
        // ClusterSyncInfoUpdater unless a test replaced it.
        syncInfoUpdater.setSyncInfo(clusterId, synced, info);
    }
}
