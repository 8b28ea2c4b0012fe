/*
 * Removes one pool member from a cluster's load balancers. The static factory returns null for
 * members that are not load balancer members. The constructor copies the member's id, name,
 * cluster route key, load balancers and PoolMember form at once, so the notification can still run
 * after the member itself has changed or been deleted. Sync status is written back by member id
 * through a replaceable SyncInfoUpdater.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.loadbalancer.data.PoolMember;
import com.syratec.loadbalancer.excep.LBException;
import com.syratec.loadbalancer.service.ILoadBalancerService;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SyncInfoUpdater;
import com.syratec.sat.freedom.BalancersHolder;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.LoadBalancerNotification;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

/**
 * Notify the load balancer about pool member removal from cluster or
 * it removal from enabled cluster.
 */
final class RemovePoolMemberNotification implements LoadBalancerNotification {

    private final Long clusterMemberId;
    private final BalancersHolder balancers;
    private final String memberName;
    private final String routeKey;
    private final PoolMember poolMember;
    private SyncInfoUpdater<ClusterMemberLocal> syncInfoUpdater = new ClusterMemberSyncInfoUpdater();
    
    /**
     * Returns null, not a notification, when FreedomUtils.isLoadBalancerMember rejects the member.
     */
    public static LoadBalancerNotification create(ClusterMemberLocal member) {
        return FreedomUtils.isLoadBalancerMember(member) ? new RemovePoolMemberNotification(member) : null;
    }
    
    RemovePoolMemberNotification(ClusterMemberLocal member) {
        this(member, new CluterMemeberToPoolMemberConverter());
    }
    
    @VisibleForTesting
    RemovePoolMemberNotification(ClusterMemberLocal member, CluterMemeberToPoolMemberConverter converter) {
        this.clusterMemberId = member.getId();
        this.balancers = new BalancersHolder(member.getCluster().getLoadBalancers());
        this.memberName = member.getName();
        this.routeKey = member.getCluster().getRouteKey();
        this.poolMember = converter.convert(member);
    }
    
    @VisibleForTesting
    void setSyncInfoUpdater(SyncInfoUpdater<ClusterMemberLocal> syncInfoUpdater) {
        this.syncInfoUpdater = syncInfoUpdater;
    }

    @Override
    public Collection<NamedIdObject<Long>> notifyLoadBalancer(ILoadBalancerService lbService) throws LBException {
        // The removal is sent only to the F5 balancers in the holder, but all held balancers are
        // returned as the ones that were notified.
        lbService.removePoolMember(balancers.getF5Balancers(), routeKey, poolMember);
        return balancers.getBalancers();
    }

    @Override
    public String getErrorMessage() {
        return String.format("Can't notify Load Balancers about changes in Cluster Member \"%1$s\".", memberName);
    }

    /**
     * Removal handlers delete the member before this runs, so a missing record is expected and
     * ignored here.
     */
    @Override
    public void setSyncInfo(boolean synced, String errorMessage) {
        try {
            syncInfoUpdater.setSyncInfo(clusterMemberId, synced, errorMessage);
        } catch (DBObjectNotFoundException ex) {
            // item deleted
        }
    }
    
}
