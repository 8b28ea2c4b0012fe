/*
 * Deletes a cluster member and returns a result holding the follow-up work. The result carries
 * consistency validators for the member's cluster, a resource-deleted event and a pool member
 * removal notification. It also flags SIP dispatcher sync when the cluster's role is AMD or TTS.
 * The member is removed only after all of these are built from its data.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.SatEntity;
import com.syratec.sat.cluster.AuditMessagingClusterConsistencyValidator;
import com.syratec.sat.cluster.VccMessagingClusterConsistencyValidator;
import com.syratec.sat.freedom.ClusterConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;

final class RemoveClusterMemberActionHandler extends ClusterMemberBaseActionHandler {
    

    private final static String MSG_CANT_REMOVE_CLUSTER = "Can't remove Cluster Member \"%1$s\".";

    public RemoveClusterMemberActionHandler(ClusterMemberCRUD clusterCRUD) {
        super(clusterCRUD, ClusterMemberAction.REMOVE);
    }

    @Override
    public Action getLoggerAction() {
        return Action.CLUSTERMEMBER_REMOVAL;
    }

    @Override
    public ObjectChangesLoggerFactory<ClusterMemberLocal, ? extends ObjectChangesLogger<ClusterMemberLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) ClusterMemberBeanLoggerFactory.CLUSTERMEMBER_REMOVAL_LOGGER_FACTORY;
    }

    @Override
    public FreedomActionResult<ClusterMemberLocal> performAction(ClusterMemberLocal item) throws KnownException {
        ClusterLocal cluster = item.getCluster();
        // The result is created with a null item, as no member is left to return after removal.
        FreedomActionResult<ClusterMemberLocal> result = FreedomActionResult.create(null);
        // The validators are built from the member's cluster, read before the member is removed;
        // that cluster may be null.
        result.addValdator(VccMessagingClusterConsistencyValidator.create(cluster), MSG_CANT_REMOVE_CLUSTER, item.getName());
        result.addValdator(AuditMessagingClusterConsistencyValidator.create(cluster), MSG_CANT_REMOVE_CLUSTER, item.getName());
        result.addValdator(ClusterConsistencyValidator.create(cluster), MSG_CANT_REMOVE_CLUSTER, item.getName());
        result.addFreedomEvent(FreedomUtils.createResourceDeletedEvent("clusterMember", item.getId()));
        // The notification copies the member's id, name, route key and pool member in its
        // constructor, so it must be created before removeLocalObject.
        result.addLoadBalancerNotification(RemovePoolMemberNotification.create(item));
        // A member with no cluster has no role, so sync is not flagged for it.
        ClusterRoleLocal role = cluster != null ? cluster.getClusterRole() : null;
        if (role != null && role.isOf(ClusterRole.AMD, ClusterRole.TTS)) {
            result.setSipDispatchersSyncRequired(true);
        }
        EJBFinders.removeLocalObject(item, SatEntity.CLUSTER_MEMBER.getItemName());
        return result;
    }

}
