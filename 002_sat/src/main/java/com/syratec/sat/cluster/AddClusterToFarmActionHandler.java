/*
 * Adds each selected cluster to one target farm during a bulk cluster action. beforeProcessing
 * loads the farm and snapshots its VoIP view once. performAction uses both for every cluster, so
 * beforeProcessing must run first. Clusters already in the farm are skipped. Enabled clusters also
 * get a farm consistency check, a VoIP step run after the whole batch, and handling of same-role,
 * same-region clusters in the farm. Each membership change is reported as a farmId field-update
 * event.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.FreedomState;
import com.syratec.sat.farm.FarmUtils;
import com.syratec.sat.freedom.FarmConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;
import com.syratec.sat.freedom.VoipFarmUpdatedHandler;
import com.syratec.sat.voip.VoipFarm;
import com.syratec.sat.voip.VoipUtils;
import com.syratec.util.FieldAppender;

import java.util.Collection;

public final class AddClusterToFarmActionHandler extends ClusterBaseActionHandler {
    private static final String MSG_CANT_ADD_TO_FARM = "Can't add Cluster \"%1$s\" to Farm \"%2$s\".";
    private static final String MSG_HOT_REPLACEMENT_ISNOT_SUPPORTED = "Can't add Cluster \"%1$s\" to Farm \"%2$s\". \"%3$s\" Clusters don't support hot replacement. " +
        "Farm already has enabled Cluster(s) of \"%3$s\" role in Region \"%4$s\".";
    private final long addToFarmId;
    /**
     * Left out of the text that toString builds through FieldAppender; addToFarmId still
     * identifies the farm there.
     */
    @FieldAppender.Ignore
    private FarmLocal addToFarm;
    /**
     * Taken once before any cluster changes, so every after-batch handler gets the farm's state
     * from before the whole batch, not from partway through it.
     */
    private VoipFarm voipFarmBeforeUpdate;

    public AddClusterToFarmActionHandler(final ClusterCRUD clusterCRUD, final long addToFarmId) {
        super(clusterCRUD, ClusterAction.ADD_TO_FARM);
        this.addToFarmId = addToFarmId;
    }

    public long getAddToFarmId() {
        return addToFarmId;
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
    public void beforeProcessing() throws KnownException {
        addToFarm = EJBFinders.findFarmById(addToFarmId);
        voipFarmBeforeUpdate = VoipUtils.getVoipFarm(addToFarm);
    }

    @Override
    public FreedomActionResult<ClusterLocal> performAction(final ClusterLocal item) throws ItemIgnoredException, KnownException {
        // A cluster already in the farm is left unchanged by throwing ItemIgnoredException instead
        // of returning a result.
        if (item.getFarms().contains(addToFarm)) {
            throw new ItemIgnoredException();
        }

        FreedomActionResult<ClusterLocal> result = FreedomActionResult.create(item);
        // Only enabled clusters are validated and may displace other clusters; a disabled cluster
        // is simply added to the farm.
        if (FreedomState.ENABLED.isOf(item.getState())) {
            result.addValdator(new FarmConsistencyValidator(addToFarm), MSG_CANT_ADD_TO_FARM, item.getName(), addToFarm.getName());
            result.addAfterAllItemsProcessedHandler(new VoipFarmUpdatedHandler(addToFarmId, voipFarmBeforeUpdate));
            // The clusters returned for this cluster's role and region decide what follows. For
            // example, adding a role-R cluster in region X to a farm that already holds a role-R
            // cluster in X yields a non-empty collection, and if role R lacks hot replacement this
            // item fails with the message above.
            Collection<ClusterLocal> clusters = FarmUtils.removeDuplicatedClustersFromFarm(addToFarm,
                item.getClusterRole().getId(), item.getRegion().getId());
            ClusterRole role = ClusterRole.getById(item.getClusterRole().getId());
            if (!clusters.isEmpty() && !role.isSupportHotReplacement()) {
                throw KnownException.createFmt(MSG_HOT_REPLACEMENT_ISNOT_SUPPORTED, item.getName(), addToFarm.getName(),
                    role.getName(), item.getRegion().getName());
            }
            for (ClusterLocal cluster : clusters) {
                // Each returned cluster is reported as farmId changing from this farm to null, but
                // only where FreedomUtils allows change events for it.
                if (FreedomUtils.isSendChangeEvents(cluster)) {
                    result.addFieldUpdatedEvent("cluster", "farmId", cluster.getId(), addToFarmId, null);
                }
            }
        }
        // Membership is changed only after the checks above, so a thrown KnownException leaves
        // this cluster's farms as they were; the event records farmId going from null to the new
        // farm.
        item.getFarms().add(addToFarm);
        result.addFieldUpdatedEvent("cluster", "farmId", item.getId(), null, addToFarmId);

        return result;
    }
}
