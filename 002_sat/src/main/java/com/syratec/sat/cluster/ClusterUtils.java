/*
 * Static helpers for cluster rules. The consistency checks require that a cluster a provider uses
 * for VCC or audit messaging is enabled and has an enabled member in the provider's data center.
 * Overloads that take a cluster find the providers through EJBFinders, and overloads that take a
 * provider read its cluster; both paths end in checkClusterConsistency, which throws
 * KnownException with a formatted message. updateClusters swaps the cluster of one role inside a
 * collection, getClusterByRole picks one, and syncSipDispatchers reports its outcome as a
 * FacesMessages entry.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Optional;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

public class ClusterUtils {
	private static final Logger LOG = new Logger(ClusterUtils.class);

	/**
	 * Format arguments, in order: cluster name, role name, provider name.
	 */
	private static final String MSG_PROVIDER_CLUSTER_IS_DISABLED = "Disabled Cluster \"%1$s\" can't be configured as %2$s of VCC Provider \"%3$s\"";

	/**
	 * Format arguments, in order: cluster name, data center name, role name, provider name.
	 */
	private static final String MSG_PROVIDER_CLUSTER_LAST_MEMBER = "Cluster \"%1$s\" must have at least one enabled Cluster Member assigned to Data Center \"%2$s\" because this cluster is configured as %3$s for VCC Provider \"%4$s\" which belongs to that Data Center.";

	private static final String MSG_INVALID_CLUSTER_ROLE = "Cluster \"%s\" (id=%s) isn't of %s role";

	public static final String MSG_SIP_DISPATCHERS_UPDATED = "Notification about changes in AMD/TTS clusters has been sent to appropriate SIP dispatchers.";

	public static final String MSG_SIP_DISPATCHERS_UPDATE_FAIL = "Notification about changes in AMD/TTS clusters was not sent to SIP dispatchers due to error: \"%1$s\".";

	private ClusterUtils() {
	}

	/**
	 * Resolves the ClusterRole enum from the id of the cluster's role entity.
	 */
	public static ClusterRole getRole(ClusterLocal cluster) {
		return ClusterRole.getById(cluster.getClusterRole().getId());
	}

	/**
	 * Check vcc messaging cluster consistency against every provider that uses it as VCC messaging cluster.
	 *
	 * @param cluster the cluster
	 * @throws KnownException the known exception
	 */
	public static void checkVccMessagingClusterConsistency(ClusterLocal cluster) throws KnownException {
		LOG.entering("checkVccMessagingClusterConsistency(cluster)", cluster);

		// A null cluster is a no-op.
		if (cluster == null) {
			return;
		}

		// Checks each provider that uses this cluster as its VCC messaging cluster; the first
		// failure throws and skips the remaining providers.
		for (ProviderLocal provider : EJBFinders.findProvidersByVccMessagingClusterId(cluster.getId())) {
			checkClusterConsistency(cluster, provider);
		}
	}

	public static void checkVccMessagingClusterConsistency(ProviderLocal provider) throws KnownException {
		LOG.entering("checkVccMessagingClusterConsistency(provider)", provider);

		if (provider == null) {
			return;
		}
		final ClusterLocal cluster = provider.getVccMessagingCluster();
		checkClusterConsistency(cluster, provider);
	}

	public static void checkAuditMessagingClusterConsistency(final ClusterLocal cluster) throws KnownException {
		LOG.entering("checkAuditMessagingClusterConsistency(cluster)", cluster);

		// Clusters whose role is not AUDIT_MESSAGING are skipped.
		if (cluster == null || !cluster.getClusterRole().isOf(ClusterRole.AUDIT_MESSAGING)) {
			return;
		}

		for (ProviderLocal provider : EJBFinders.findProvidersByClusterId(cluster.getId())) {
			checkClusterConsistency(cluster, provider);
		}
	}

	public static void checkAuditMessagingClusterConsistency(final ProviderLocal provider) throws KnownException {
		LOG.entering("checkAuditMessagingClusterConsistency(provider)", provider);

		if (provider == null) {
			return;
		}
		Collection<ClusterLocal> clusters = CollectionDecorator.genericsCast(provider.getClusters());
		// Gives null when the provider has no audit messaging cluster, and checkClusterConsistency
		// then returns without checking.
		final ClusterLocal cluster = getClusterByRole( clusters, ClusterRole.AUDIT_MESSAGING );

		checkClusterConsistency(cluster, provider);
	}

	private static void checkClusterConsistency(ClusterLocal cluster, ProviderLocal provider) throws KnownException {
		if (cluster == null || provider == null) {
			return;
		}

		// Only providers whose data center is of type DATACENTER are checked; the others pass
		// without any check.
		if (ServiceCenterType.DATACENTER.isOf(provider.getDataCenter().getType())) {
			if (!FreedomState.ENABLED.isOf(cluster.getState())) {
				throw KnownException.createFmt(MSG_PROVIDER_CLUSTER_IS_DISABLED, cluster.getName(), getRole(cluster).getName(), provider.getName());
			}
			try {
				// Queries the enabled members of this cluster that belong to the provider's data
				// center; an empty result means no member would serve that data center.
				boolean existMember = !Entity.CLUSTER_MEMBER.getHome().findByDataCenterIdClusterIdClusterMemberState(
						provider.getDataCenter().getId(), cluster.getId(), FreedomState.ENABLED.getDbValue())
						.isEmpty();
				if (!existMember) {
					throw KnownException.createFmt(MSG_PROVIDER_CLUSTER_LAST_MEMBER, cluster.getName(), provider.getDataCenter().getName(), getRole(cluster).getName(), provider.getName());
				}
			} catch (FinderException e) {
				throw new EJBException(e);
			}
		}
	}

	/**
	 * Changes the collection in place so that the only clusters left with clusterRole are the one
	 * whose id is newClusterId, or none when that id is null.
	 */
	public static void updateClusters(Collection<ClusterLocal> clusters, Long newClusterId, ClusterRole clusterRole) throws KnownException {
		LOG.entering("updateClusters", newClusterId, clusterRole);

		// Example: if the collection holds audit cluster 7 and newClusterId is 7, nothing changes
		// and the method returns. With id 9, cluster 7 is removed and cluster 9 is found and
		// added. With null, cluster 7 is removed and nothing is added.
		final boolean isClusterChanged = clusters.stream().noneMatch(
				cluster -> cluster.getClusterRole().isOf(clusterRole) && cluster.getId().equals(newClusterId));
		if (!isClusterChanged) {
			LOG.debug("Cluster not changed: id=" + newClusterId + ", clusterRole=" + clusterRole);
			return;
		}

		clusters.removeIf(cluster -> cluster.getClusterRole().isOf(clusterRole));
		if (newClusterId != null) {
			ClusterLocal newCluster = Entity.CLUSTER.find(newClusterId);
			// By this point the old clusters of the role have already been removed from the
			// collection.
			if (!newCluster.getClusterRole().isOf(clusterRole)) {
				throw KnownException.createFmt(MSG_INVALID_CLUSTER_ROLE, newCluster.getName(), newCluster.getId(), clusterRole.getName());
			}
			clusters.add(newCluster);
		}
	}

	public static ClusterLocal getClusterByRole( Collection<ClusterLocal> clusters, ClusterRole clusterRole ) {
		LOG.entering("getClusterByRole", clusterRole);
		// findAny returns any one match when several clusters share the role, and an empty result
		// gives null.
		final Optional<ClusterLocal> cl = clusters.stream().filter(c -> c.getClusterRole().isOf(clusterRole)).findAny();
		return cl.orElse(null);
	}

	/**
	 * Any exception is logged and shown as a warning instead of propagating; on success an info
	 * message is added.
	 */
	public static void syncSipDispatchers() {
		try {
			ConfigUpdateUtils.syncSipDispatchers("SAT");
			FacesMessages.addInfo(MSG_SIP_DISPATCHERS_UPDATED);
		} catch (Exception e) {
			LOG.warn(e);
			FacesMessages.addWarn(MSG_SIP_DISPATCHERS_UPDATE_FAIL, e.getMessage());
		}
	}

	/**
	 * Its signature matches updateClusters, so ClusterUtils::updateClusters can be passed as an
	 * implementation.
	 */
	public interface ClusterUpdater {
		void update(Collection<ClusterLocal> clusters, Long newClusterId, ClusterRole clusterRole) throws KnownException;
	}
}
