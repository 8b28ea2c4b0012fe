/*
 * Moves each selected cluster into the region chosen on the cluster screen. The region id is read
 * from ClusterCRUD when the handler is built, beforeProcessing turns it into a region entity, and
 * performAction applies it per cluster. Before the change, every farm holding the cluster is
 * snapshotted for a VoIP update after the batch. The cluster and each of its farms also get a
 * consistency check.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.freedom.ClusterConsistencyValidator;
import com.syratec.sat.freedom.FarmConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.ItemIgnoredException;
import com.syratec.sat.freedom.VoipFarmUpdatedHandler;
import com.syratec.sat.voip.VoipFarm;
import com.syratec.sat.voip.VoipUtils;

public final class ChangeRegionActionHandler extends ClusterBaseActionHandler {
    private static final String MSG_CANT_CHANGE_REGION = "Can't change Region of Cluster \"%1$s\" to \"%2$s\".";
    /**
     * Copied at construction, so later edits to the CRUD's region field don't affect this run.
     */
    private final Long regionId;
    private RegionLocal region;
    /**
     * Lookup used by beforeProcessing; setEntityRegion lets code in this package supply another
     * one.
     */
    private IEntity<RegionLocalHome, RegionLocal, Long> entityRegion = Entity.REGION;

    public ChangeRegionActionHandler(final ClusterCRUD clusterCRUD) {
        super(clusterCRUD, ClusterAction.CHANGE_REGION);
        this.regionId = clusterCRUD.getRegionId();
    }

    @Override
    public Action getLoggerAction() {
        return Action.CLUSTER_UPDATE;
    }

    @Override
    public void beforeProcessing() throws KnownException {
        region = entityRegion.find(regionId);
    }

    @Override
    public ObjectChangesLoggerFactory<ClusterLocal, ? extends ObjectChangesLogger<ClusterLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) ClusterBeanLoggerFactory.CLUSTER_UPDATE_LOGGER_FACTORY;
    }

    @Override
    public FreedomActionResult<ClusterLocal> performAction(final ClusterLocal item) throws KnownException, ItemIgnoredException {
        FreedomActionResult<ClusterLocal> result = FreedomActionResult.create(item);
        result.addValdator(new ClusterConsistencyValidator(item), MSG_CANT_CHANGE_REGION, item.getName(), region.getName());
        // Snapshots are taken before setRegion below, so each VoIP handler receives the farm as it
        // was before the region change.
        for (FarmLocal farm : item.getFarms()) {
            VoipFarm voipFarmBeforeUpdate = VoipUtils.getVoipFarm(farm);
            result.addAfterAllItemsProcessedHandler(new VoipFarmUpdatedHandler(farm.getId(), voipFarmBeforeUpdate));
            result.addValdator(new FarmConsistencyValidator(farm), MSG_CANT_CHANGE_REGION, item.getName(), region.getName());
        }
        // There is no same-region check, so a cluster already in the target region is still
        // processed and returns a result.
        item.setRegion(region);
        return result;
    }

    void setEntityRegion(final IEntity<RegionLocalHome, RegionLocal, Long> entityRegion) {
        this.entityRegion = entityRegion;
    }
}
