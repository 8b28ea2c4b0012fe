/*
 * Unlinks clusters from one farm. beforeProcessing resolves the farm by id and must run first,
 * since performAction reads that field for each cluster. Clusters not in the farm are skipped, the
 * others lose the link, and enabled ones also get a farm consistency validator queued on the
 * result.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.FreedomState;
import com.syratec.sat.freedom.FarmConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;

public final class RemoveClusterFromFarmActionHandler extends ClusterBaseActionHandler {
    private static final String MSG_CANT_REMOVE_CLUSTER_FROM_FARM = "Can't remove Cluster \"%1$s\" from Farm \"%2$s\".";
    
    private final long removeFromFarmId;
    private FarmLocal removeFromFarm;
    
    public RemoveClusterFromFarmActionHandler(ClusterCRUD clusterCRUD, long removeFromFarmId) {
        super(clusterCRUD, ClusterAction.REMOVE_FROM_FARM);
        this.removeFromFarmId = removeFromFarmId;
    }

    public long getRemoveFromFarmId() {
        return removeFromFarmId;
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
        removeFromFarm = EJBFinders.findFarmById(removeFromFarmId);
    }
    
    @Override
    public FreedomActionResult<ClusterLocal> performAction(ClusterLocal item) throws ItemIgnoredException {
        // Membership is checked from the farm's side; a cluster outside the farm is ignored rather
        // than reported as an error.
        if (!removeFromFarm.getClusters().contains(item))
            throw new ItemIgnoredException();
        
        // The link is removed before the result is created, so the item the result carries no
        // longer has this farm.
        item.getFarms().remove(removeFromFarm);
        
        FreedomActionResult<ClusterLocal> result = FreedomActionResult.create(item);

        // Disabled clusters skip the consistency check, so removing them from a farm can't fail
        // here.
        if (FreedomState.ENABLED.isOf(item.getState())) {
            result.addValdator(new FarmConsistencyValidator(removeFromFarm), MSG_CANT_REMOVE_CLUSTER_FROM_FARM, item.getName(), removeFromFarm.getName());
        }
        // The event records the farm id as the old value and null as the new one.
        if (FreedomUtils.isSendChangeEvents(item))
            result.addFieldUpdatedEvent("cluster", "farmId", item.getId(), removeFromFarmId, null);
        
        return result;
    }
}
