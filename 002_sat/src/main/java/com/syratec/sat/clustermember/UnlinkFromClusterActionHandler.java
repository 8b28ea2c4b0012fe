/*
 * Unlinks a cluster member from its cluster as one batch action. A member with no cluster is
 * skipped by throwing ItemIgnoredException. Otherwise the result collects, in order, a pool-member
 * removal notification, three consistency validators bound to the old cluster, an optional SIP
 * dispatcher sync flag, an optional change event and a pool-member add notification built after
 * the cluster reference is cleared. Logging reports the action as a cluster member update through
 * the shared update logger factory.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.cluster.AuditMessagingClusterConsistencyValidator;
import com.syratec.sat.cluster.VccMessagingClusterConsistencyValidator;
import com.syratec.sat.freedom.ClusterConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;

final class UnlinkFromClusterActionHandler extends ClusterMemberBaseActionHandler {

    /**
     * %1$s is the member name and %2$s the cluster name, in the order each addValdator call passes
     * them.
     */
    private static final String MSG_CANT_UNLINK_CLUSTER_MEMBER = "Can't unlink Cluster Member \"%1$s\" from Cluster \"%2$s\".";

    public UnlinkFromClusterActionHandler(final ClusterMemberCRUD clusterCRUD) {
        super(clusterCRUD, ClusterMemberAction.UNLINK_FROM_CLUSTER);
    }

    @Override
    public Action getLoggerAction() {
        return Action.CLUSTERMEMBER_UPDATE;
    }

    @Override
    public ObjectChangesLoggerFactory<ClusterMemberLocal, ? extends ObjectChangesLogger<ClusterMemberLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) ClusterMemberBeanLoggerFactory.CLUSTERMEMBER_UPDATE_LOGGER_FACTORY;
    }

    @Override
    public FreedomActionResult<ClusterMemberLocal> performAction(final ClusterMemberLocal item) throws ItemIgnoredException {
        // Read before the member is detached, because every later step that names or validates the
        // old cluster depends on this reference.
        ClusterLocal cluster = item.getCluster();
        if (cluster == null) {
            throw new ItemIgnoredException();
        }

        final FreedomActionResult<ClusterMemberLocal> result = FreedomActionResult.create(item);
        // Created while the member still points at its cluster, so this notification is built from
        // the pre-unlink state.
        result.addLoadBalancerNotification(RemovePoolMemberNotification.create(item));

        // Each validator is given the old cluster, so its checks concern the cluster the member is
        // leaving.
        result.addValdator(new VccMessagingClusterConsistencyValidator(cluster),
                MSG_CANT_UNLINK_CLUSTER_MEMBER, item.getName(), cluster.getName());
        result.addValdator(new AuditMessagingClusterConsistencyValidator(cluster),
                MSG_CANT_UNLINK_CLUSTER_MEMBER, item.getName(), cluster.getName());
        result.addValdator(new ClusterConsistencyValidator(cluster),
                MSG_CANT_UNLINK_CLUSTER_MEMBER, item.getName(), cluster.getName());

        // Captured before setCluster(null) so the change event can report the previous value, e.g.
        // old 42 and new null.
        final Long oldClusterId = cluster.getId();
        final ClusterRoleLocal clusterRole = cluster.getClusterRole();
        // Only AMD or TTS cluster roles request SIP dispatcher synchronisation, and a cluster
        // without a role skips it.
        if (clusterRole != null && clusterRole.isOf(ClusterRole.AMD, ClusterRole.TTS)) {
            result.setSipDispatchersSyncRequired(true);
        }
        item.setCluster(null);

        if (FreedomUtils.isSendChangeEvents(item)) {
            result.addFieldUpdatedEvent("clusterMember", "clusterId", item.getId(), oldClusterId, null);
        }
        // Built after setCluster(null), so unlike the removal notification added first, this one
        // is created from the unlinked member.
        result.addLoadBalancerNotification(AddPoolMemberNotification.create(item));
        return result;
    }
}
