/*
 * Pushes one cluster member's current state to its cluster's load balancers. One factory loads the
 * member by id inside a joinable transaction; the other takes a loaded member and returns null for
 * members that are not load balancer members. The constructor copies the member's id, name, route
 * key, load balancers and PoolMember form at once, so later notification does not read the member
 * again. Sync status is written back by member id through a replaceable SyncInfoUpdater.
 */
package com.syratec.sat.clustermember;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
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
import java.util.Collections;

/**
 * Notify the load balancer about changes in the pool member's state.
 */
final class SetPoolMemberStateNotification implements LoadBalancerNotification {

    private final Long clusterMemberId;
    private final BalancersHolder balancers;
    private final String memberName;
    private final String routeKey;
    private final PoolMember poolMember;
    private SyncInfoUpdater<ClusterMemberLocal> syncInfoUpdater = new ClusterMemberSyncInfoUpdater();
    
    /**
     * The commit in the finally block runs even when findById throws DBObjectNotFoundException,
     * which still reaches the caller.
     */
    public static LoadBalancerNotification create(long clusterMemberId) throws DBObjectNotFoundException {
        final Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            // The member is converted while the transaction is open, because the constructor reads
            // the member and its cluster.
            return create(ClusterMemberUtils.findById(clusterMemberId));
        } finally {
            t.commit();
        }
    }
    
    public static LoadBalancerNotification create(ClusterMemberLocal member) {
        return FreedomUtils.isLoadBalancerMember(member) ? new SetPoolMemberStateNotification(member) : null;
    }
    
    SetPoolMemberStateNotification(ClusterMemberLocal member) {
        this(member, new CluterMemeberToPoolMemberConverter());
    }
    
    @VisibleForTesting
    SetPoolMemberStateNotification(ClusterMemberLocal member, CluterMemeberToPoolMemberConverter converter) {
        this.clusterMemberId = member.getId();
        // Needs a member with a non-null cluster, because the cluster's load balancers and route
        // key are read here.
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
        // The service takes a list, so the single pool member is wrapped in a one-element list;
        // only the F5 balancers receive it, but all held balancers are returned.
        lbService.setPoolMemberState(balancers.getF5Balancers(), routeKey, Collections.singletonList(poolMember));
        return balancers.getBalancers();
    }

    @Override
    public String getErrorMessage() {
        return String.format("Can't notify Load Balancers about changes in Cluster Member \"%1$s\".", memberName);
    }

    /**
     * Unlike the removal notification, this passes DBObjectNotFoundException to the caller when
     * the member no longer exists.
     */
    @Override
    public void setSyncInfo(boolean synced, String errorMessage) throws DBObjectNotFoundException {
        syncInfoUpdater.setSyncInfo(clusterMemberId, synced, errorMessage);
    }
    
}
