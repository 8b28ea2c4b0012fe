/*
 * Applies a target FreedomState to clusters as a cluster update action. A cluster already in that
 * state is ignored. Otherwise the new database value is written, and a result is built from an
 * optional change event, a pool-state notification and consistency validators. The validators
 * cover VCC messaging, audit messaging, the cluster itself and every farm it holds. Clusters with
 * the AMD or TTS role also flag that SIP dispatchers need a sync.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.FreedomState;
import com.syratec.sat.freedom.ClusterConsistencyValidator;
import com.syratec.sat.freedom.FarmConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;

final class UpdateClusterStateActionHandler extends ClusterBaseActionHandler {

    /**
     * In this template %1$s is the cluster name and %2$s is the UI name of the target state. Every
     * validator below uses it.
     */
    private static final String MSG_CANT_CHANGE_STATE = "Can't change Cluster \"%1$s\" state to \"%2$s\".";
    private final FreedomState state;

    public UpdateClusterStateActionHandler(ClusterCRUD clusterCRUD, ClusterAction action, FreedomState state) {
        super(clusterCRUD, action);
        this.state = state;
    }

    @Override
    public Action getLoggerAction() {
        return Action.CLUSTER_UPDATE;
    }

    @Override
    public ObjectChangesLoggerFactory<ClusterLocal, ? extends ObjectChangesLogger<ClusterLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) ClusterBeanLoggerFactory.CLUSTER_UPDATE_LOGGER_FACTORY;
    }

    @Override
    public FreedomActionResult<ClusterLocal> performAction(ClusterLocal item) throws ItemIgnoredException {
        // Skipping clusters already in the target state means repeating the action changes
        // nothing.
        if (state.isOf(item.getState())) {
            throw new ItemIgnoredException();
        }

        // The old value is read before setState overwrites it, because the change event needs it.
        String oldState = item.getState();
        item.setState(state.getDbValue());

        FreedomActionResult<ClusterLocal> result = FreedomActionResult.create(item);
        if (FreedomUtils.isSendChangeEvents(item)) {
            result.addFieldUpdatedEvent("cluster", "state", item.getId(), oldState, state.getDbValue());
        }
        // This is created after setState, so the notification captures the new state. It is null
        // for clusters that are not load-balancer clusters.
        result.addLoadBalancerNotification(SetPoolStateNotification.create(item));
        result.addValdator(new VccMessagingClusterConsistencyValidator(item), MSG_CANT_CHANGE_STATE, item.getName(), state.getUiName());
        result.addValdator(new AuditMessagingClusterConsistencyValidator(item), MSG_CANT_CHANGE_STATE, item.getName(), state.getUiName());
        result.addValdator(new ClusterConsistencyValidator(item), MSG_CANT_CHANGE_STATE, item.getName(), state.getUiName());
        // One farm validator is added per farm, so a cluster with no farms gets only the three
        // validators above.
        for (FarmLocal farm : item.getFarms()) {
            result.addValdator(new FarmConsistencyValidator(farm), MSG_CANT_CHANGE_STATE, item.getName(), state.getUiName());
        }

        ClusterRoleLocal role = item.getClusterRole();
        // The role may be null, so it is checked before isOf is called.
        if (role != null && role.isOf(ClusterRole.AMD, ClusterRole.TTS)) {
            result.setSipDispatchersSyncRequired(true);
        }
        return result;
    }

}
