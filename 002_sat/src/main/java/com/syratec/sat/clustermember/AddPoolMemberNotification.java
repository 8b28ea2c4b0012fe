/*
 * Builds a notification that asks load balancers to add one cluster member as a pool member, and
 * records the outcome on that member. The static create methods load the member inside a joinable
 * transaction. They return a notification only when FreedomUtils.isLoadBalancerMember accepts the
 * member, and null otherwise. The constructor copies the id, name, cluster route key, balancers
 * and converted pool member up front, so later calls never go back to the entity.
 * notifyLoadBalancer sends the add request, getErrorMessage formats a failure text with the member
 * name, and setSyncInfo stores the sync result by member id.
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

final class AddPoolMemberNotification implements LoadBalancerNotification {

    private final BalancersHolder balancers;
    private final Long clusterMemberId;
    private final String memberName;
    private final String routeKey;
    private final PoolMember poolMember;
    /**
     * Not final so tests can swap it through setSyncInfoUpdater; production code uses the
     * ClusterMemberSyncInfoUpdater default.
     */
    private SyncInfoUpdater<ClusterMemberLocal> syncInfoUpdater = new ClusterMemberSyncInfoUpdater();

    public static LoadBalancerNotification create(long clusterMemberId) throws DBObjectNotFoundException {
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            // The member's cluster and its load balancers are read in the constructor while this
            // transaction is still open.
            return create(ClusterMemberUtils.findById(clusterMemberId));
        } finally {
            // Commits in finally, so the transaction is closed even when findById throws
            // DBObjectNotFoundException.
            t.commit();
        }
    }

    public static LoadBalancerNotification create(ClusterMemberLocal member) {
        // Callers must handle null, which is returned for members that are not load balancer
        // members.
        return FreedomUtils.isLoadBalancerMember(member) ? new AddPoolMemberNotification(member) : null;
    }

    AddPoolMemberNotification(ClusterMemberLocal member) {
        this(member, new CluterMemeberToPoolMemberConverter());
    }

    @VisibleForTesting
    AddPoolMemberNotification(ClusterMemberLocal member, CluterMemeberToPoolMemberConverter converter) {
        clusterMemberId = member.getId();
        balancers = new BalancersHolder(member.getCluster().getLoadBalancers());
        memberName = member.getName();
        routeKey = member.getCluster().getRouteKey();
        poolMember = converter.convert(member);
    }

    @VisibleForTesting
    void setSyncInfoUpdater(SyncInfoUpdater<ClusterMemberLocal> syncInfoUpdater) {
        this.syncInfoUpdater = syncInfoUpdater;
    }

    @Override
    public Collection<NamedIdObject<Long>> notifyLoadBalancer(ILoadBalancerService service) throws LBException {
        // The holder gives one list for the service call, while the method returns the full
        // getBalancers collection.
        service.addPoolMember(balancers.getF5Balancers(), routeKey, poolMember);
        return balancers.getBalancers();
    }

    @Override
    public String getErrorMessage() {
        return String.format(ClusterMemberCRUD.MSG_CANT_NOTIFY_BALANCER_ABOUT_MEMBER, memberName);
    }

    @Override
    public void setSyncInfo(boolean synced, String info) throws DBObjectNotFoundException {
        syncInfoUpdater.setSyncInfo(clusterMemberId, synced, info);
    }

}
