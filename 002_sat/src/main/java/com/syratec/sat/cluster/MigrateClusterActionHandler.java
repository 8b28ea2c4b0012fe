/*
 * Moves clusters from one farm to another within the cluster bulk-action framework.
 * beforeProcessing loads both farms, rejects identical ones and snapshots their VoIP state.
 * performAction then runs for each cluster against those shared fields, so it must come after
 * beforeProcessing. For enabled clusters it refuses role conflicts in the target farm and queues
 * farm consistency validators and after-all-items VoIP handlers on the result. Every migrated
 * cluster has its farm link swapped and gets a farmId change event.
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

final class MigrateClusterActionHandler extends ClusterBaseActionHandler {
    
    private static final String MSG_FARM_FROM_EQUALS_TO_FARM_TO = "\"Migrate to Farm\" can't be the same as \"Migrate from Farm\""; 
    private static final String MSG_CLUSTER_ISNT_LINKED_TO_FARM = "Cluster \"%1$s\" isn't linked to Farm \"%2$s\", so it can't be migrated from this Farm.";
    private static final String MSG_CANT_REMOVE_FROM_FARM = "Can't migrate Cluster \"%1$s\" from Farm \"%2$s\".";
    private static final String MSG_CANT_ADD_TO_FARM = "Can't migrate Cluster \"%1$s\" to Farm \"%2$s\".";
    private static final String MSG_HOT_REP_REPLACEMENT_ISNOT_SUPPORTED = "Can't migrate Cluster \"%1$s\" to Farm \"%2$s\". \"%3$s\" Clusters don't support hot replacement. Farm already has enabled Cluster(s) of \"%3$s\" role in Region \"%4$s\".";
    
    /**
     * These ids come from the caller; the matching farm entities are looked up in
     * beforeProcessing.
     */
    private final long migrateFromFarmId;
    private final long migrateToFarmId;
    
    /**
     * VoIP views of both farms, taken before any cluster is moved and handed to the
     * after-all-items handlers as the state before the update.
     */
    private VoipFarm voipMigrateFromFarmBeforeUpdate;
    private VoipFarm voipMigrateToFarmBeforeUpdate;
    
    @FieldAppender.Ignore
    private FarmLocal migrateFromFarm;
    @FieldAppender.Ignore
    private FarmLocal migrateToFarm;
    
    public MigrateClusterActionHandler(ClusterCRUD clusterCRUD, long migrateFromFarmId, long migrateToFarmId) {
        super(clusterCRUD, ClusterAction.MIGRATE_TO_FARM);
        this.migrateFromFarmId = migrateFromFarmId;
        this.migrateToFarmId = migrateToFarmId;
    }

    @Override
    public void beforeProcessing() throws KnownException {
        migrateFromFarm = EJBFinders.findFarmById(migrateFromFarmId);
        migrateToFarm = EJBFinders.findFarmById(migrateToFarmId);
        
        // A farm can't be migrated onto itself, so this is refused before any cluster is touched.
        if (FreedomUtils.equals(migrateFromFarm, migrateToFarm))
            throw new KnownException(MSG_FARM_FROM_EQUALS_TO_FARM_TO);
        
        voipMigrateFromFarmBeforeUpdate = VoipUtils.getVoipFarm(migrateFromFarm);
        voipMigrateToFarmBeforeUpdate = VoipUtils.getVoipFarm(migrateToFarm);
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
    public FreedomActionResult<ClusterLocal> performAction(ClusterLocal item) throws KnownException, ItemIgnoredException {
        // Clusters that are already in the target farm are skipped rather than failed.
        if (item.getFarms().contains(migrateToFarm))
            throw new ItemIgnoredException();
        
        // A cluster that isn't linked to the source farm fails with an error naming both the
        // cluster and the farm.
        if (!migrateFromFarm.getClusters().contains(item))
            throw KnownException.createFmt(MSG_CLUSTER_ISNT_LINKED_TO_FARM, new Object[]{item.getName(), migrateFromFarm.getName()});
        
        FreedomActionResult<ClusterLocal> result = FreedomActionResult.create(item);
        
        // Conflict checks, validators and VoIP handlers apply only to enabled clusters; disabled
        // clusters just have their farm links swapped.
        if (FreedomState.ENABLED.isOf(item.getState())) {
            Collection<ClusterLocal> clusters = FarmUtils.removeDuplicatedClustersFromFarm(migrateToFarm, 
                    item.getClusterRole().getId(), item.getRegion().getId());
            
            ClusterRole role = ClusterRole.getById(item.getClusterRole().getId());
            // If the call yields any target-farm clusters for this role and region, the migration
            // is refused unless the role supports hot replacement.
            if (!clusters.isEmpty() && !role.isSupportHotReplacement()) 
                throw KnownException.createFmt(MSG_HOT_REP_REPLACEMENT_ISNOT_SUPPORTED, 
                        new Object[]{item.getName(), migrateToFarm.getName(), role.getName(), item.getRegion().getName()});
            
            // Each returned cluster that sends change events gets a farmId event going from the
            // target farm id to null.
            for (ClusterLocal cluster : clusters)
                if (FreedomUtils.isSendChangeEvents(cluster))
                    result.addFieldUpdatedEvent("cluster", "farmId", cluster.getId(), migrateToFarmId, null);

            // The queued validators check the consistency of both farms, and each has its own
            // failure message naming the cluster and the farm.
            result.addValdator(new FarmConsistencyValidator(migrateFromFarm), MSG_CANT_REMOVE_FROM_FARM, item.getName(), migrateFromFarm.getName());
            result.addValdator(new FarmConsistencyValidator(migrateToFarm), MSG_CANT_ADD_TO_FARM, item.getName(), migrateToFarm.getName());
            result.addAfterAllItemsProcessedHandler(new VoipFarmUpdatedHandler(migrateFromFarmId, voipMigrateFromFarmBeforeUpdate));        
            result.addAfterAllItemsProcessedHandler(new VoipFarmUpdatedHandler(migrateToFarmId, voipMigrateToFarmBeforeUpdate));
        }
        
        // Removing and then adding swaps the farm link. This also runs for disabled clusters, and
        // the event below is added without the isSendChangeEvents check used above.
        item.getFarms().remove(migrateFromFarm);
        item.getFarms().add(migrateToFarm);
        result.addFieldUpdatedEvent("cluster", "farmId", item.getId(), migrateFromFarmId, migrateToFarmId);
   
        return result;
    }
}
