/*
 * Load balancer notification that creates a pool for one cluster. The factory methods return null
 * unless FreedomUtils.isLoadBalancerCluster accepts the cluster. The constructor takes a snapshot
 * of everything the pool needs, so notifyLoadBalancer can later build a Pool and call createPool
 * without reading the entity. setSyncInfo records the outcome against clusterId through a
 * ClusterSyncInfoUpdater, which tests can replace.
 */
package com.syratec.sat.cluster;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectUtils;
import com.syratec.loadbalancer.data.Pool;
import com.syratec.loadbalancer.data.PoolMember;
import com.syratec.loadbalancer.data.State;
import com.syratec.loadbalancer.excep.LBException;
import com.syratec.loadbalancer.service.ILoadBalancerService;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.FreedomState;
import com.syratec.sat.SyncInfoUpdater;
import com.syratec.sat.freedom.BalancersHolder;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.LoadBalancerNotification;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.List;

final class CreatePoolNotification implements LoadBalancerNotification {
	private final Long clusterId;
	private final BalancersHolder balancers;
	private final List<PoolMember> members;
	private final String clusterRouteKey;
	private final String clusterName;
	private final String virtualHost;
	private final long port;
	private final State state;
	private final String healthMonitorName;
	private final boolean requiresDedicatedVirtualServer;

	/**
	 * Defaults to the cluster updater; setSyncInfoUpdater replaces it.
	 */
	private SyncInfoUpdater<ClusterLocal> syncInfoUpdater = new ClusterSyncInfoUpdater();

	public static LoadBalancerNotification create(long clusterId) throws DBObjectNotFoundException {
		// Joins or starts a transaction for the lookup; the commit sits in finally, so it also
		// runs when the finder throws DBObjectNotFoundException.
		Transaction t = TransactionUtils.beginJoinableTransaction();
		try {
			return create(EJBFinders.findClusterById(clusterId));
		} finally {
			t.commit();
		}
	}

	public static LoadBalancerNotification create(ClusterLocal cluster) {
		// Callers must handle null, which is what a cluster that is not a load balancer cluster
		// yields.
		return FreedomUtils.isLoadBalancerCluster(cluster) ? new CreatePoolNotification(cluster) : null;
	}

	@VisibleForTesting
	CreatePoolNotification(ClusterLocal cluster) {
		this.clusterId = cluster.getId();
		this.balancers = new BalancersHolder(cluster.getLoadBalancers());
		this.members = FreedomUtils.getClusterMembers(cluster);
		this.clusterRouteKey = cluster.getRouteKey();
		this.clusterName = cluster.getName();
		this.virtualHost = cluster.getVirtualAddress();
		// A missing port becomes -1; a port of 8080 stays 8080.
		this.port = cluster.getPort() == null ? -1 : cluster.getPort();
		// Maps the database state value to the load balancer State through FreedomState.
		this.state = FreedomState.getByDbValue(cluster.getState()).getState();
		this.healthMonitorName = NamedObjectUtils.getName(cluster.getFarmHealthMonitor());
		ClusterRole clusterRole = ClusterRole.getById(cluster.getClusterRole().getId());
		// The role is looked up by id, and its dedicated-virtual-server flag is passed to
		// createPool.
		this.requiresDedicatedVirtualServer = clusterRole.getRequiresDedicatedVirtualServer();
	}

	@VisibleForTesting
	void setSyncInfoUpdater(final SyncInfoUpdater<ClusterLocal> syncInfoUpdater) {
		this.syncInfoUpdater = syncInfoUpdater;
	}

	@Override
	public Collection<NamedIdObject<Long>> notifyLoadBalancer(final ILoadBalancerService service) throws LBException {
		Pool pool = new Pool(clusterName, members, state, clusterRouteKey, virtualHost, port,
				healthMonitorName);
		// createPool receives getF5Balancers, while the method returns getBalancers.
		service.createPool(balancers.getF5Balancers(), pool, requiresDedicatedVirtualServer);
		return balancers.getBalancers();
	}

	@Override
	public String getErrorMessage() {
		return String.format("Can't notify Load Balancers about changes in Cluster \"%1$s\".", clusterName);
	}

	@Override
	public void setSyncInfo(final boolean synced, final String info) throws DBObjectNotFoundException {
		// Records the result under the cluster id captured at construction.
		syncInfoUpdater.setSyncInfo(clusterId, synced, info);
	}
}
