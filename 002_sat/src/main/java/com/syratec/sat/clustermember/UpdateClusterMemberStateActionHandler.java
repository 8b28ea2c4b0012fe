/*
 * Sets a cluster member's state to the FreedomState fixed at construction, so one class serves
 * several ClusterMemberAction values. A member already in that state is skipped by throwing
 * ItemIgnoredException. Otherwise the new database value is written to the member first. The
 * result then carries an optional change event, a pool-member state notification, three
 * consistency validators for the member's cluster and, for AMD or TTS clusters, a SIP dispatcher
 * sync flag. Logging reports the action as a cluster member update.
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
import com.syratec.sat.FreedomState;
import com.syratec.sat.cluster.AuditMessagingClusterConsistencyValidator;
import com.syratec.sat.cluster.VccMessagingClusterConsistencyValidator;
import com.syratec.sat.freedom.ClusterConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;

final class UpdateClusterMemberStateActionHandler extends ClusterMemberBaseActionHandler {

    /**
     * %1$s is the member name and %2$s the target FreedomState, formatted through its toString.
     */
    private static final String MSG_CANT_CHANGE_STATE = "Can't change Cluster Member \"%1$s\" state to \"%2$s\".";

    /**
     * Target state; its getDbValue() is the value stored on the member and reported in the change
     * event.
     */
    private final FreedomState state;

    public UpdateClusterMemberStateActionHandler(final ClusterMemberCRUD clusterCRUD,
            final ClusterMemberAction action, final FreedomState state) {
        super(clusterCRUD, action);
        this.state = state;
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
        // Compares the target with the stored value, so repeating e.g. an enable action on an
        // already enabled member yields no result.
        if (state.isOf(item.getState())) {
            throw new ItemIgnoredException();
        }
        ClusterLocal cluster = item.getCluster();
        // Saved before setState so the change event can carry both the old and the new database
        // value.
        final String oldState = item.getState();
        // Written before the result and notification are created, so both see the member in its
        // new state.
        item.setState(state.getDbValue());
        final FreedomActionResult<ClusterMemberLocal> result = FreedomActionResult.create(item);

        if (FreedomUtils.isSendChangeEvents(item)) {
            result.addFieldUpdatedEvent("clusterMember", "state", item.getId(), oldState, state.getDbValue());
        }

        result.addLoadBalancerNotification(SetPoolMemberStateNotification.create(item));

        // No earlier check requires a cluster, so cluster may be null here and the create
        // factories receive it as is.
        result.addValdator(VccMessagingClusterConsistencyValidator.create(cluster),
                MSG_CANT_CHANGE_STATE, item.getName(), state);
        result.addValdator(AuditMessagingClusterConsistencyValidator.create(cluster),
                MSG_CANT_CHANGE_STATE, item.getName(), state);
        result.addValdator(ClusterConsistencyValidator.create(cluster),
                MSG_CANT_CHANGE_STATE, item.getName(), state);

        // A member without a cluster reaches this point, so the role lookup guards against null
        // before checking for AMD or TTS.
        final ClusterRoleLocal clusterRole = cluster == null ? null : cluster.getClusterRole();
        if (clusterRole != null && clusterRole.isOf(ClusterRole.AMD, ClusterRole.TTS)) {
            result.setSipDispatchersSyncRequired(true);
        }
        return result;
    }
}
