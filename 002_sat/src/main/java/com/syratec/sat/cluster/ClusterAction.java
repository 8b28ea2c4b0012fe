/*
 * Lists the bulk actions offered on the cluster screen and builds the handler for each. Every
 * constant reads its parameters from the ClusterCRUD at the moment createActionHandler is called,
 * so the screen must have set them first. For example, ADD_TO_FARM needs the target farm, and
 * MIGRATE_TO_FARM needs both farms. Each constant also carries a display name and a past-tense
 * word, which handlers expose through getActionNamePassiveVoice.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.FreedomState;
import com.syratec.sat.freedom.FreedomActionHandler;

enum ClusterAction implements NamedIdObject<ClusterAction> {
    ENABLE("Enable", "enabled") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            // ENABLE and DISABLE share one handler type, told apart by the constant passed in and
            // the target state.
            return new UpdateClusterStateActionHandler(clusterCRUD, this, FreedomState.ENABLED);
        }
    },
    DISABLE("Disable", "disabled") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            return new UpdateClusterStateActionHandler(clusterCRUD, this, FreedomState.DISABLED);
        }
    },
    CHANGE_REGION("Change Region", "changed") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            // The region comes from ClusterCRUD.getRegionId inside the handler's constructor, not
            // from an argument here.
            return new ChangeRegionActionHandler(clusterCRUD);
        }
    },
    ADD_TO_FARM("Add to Farm", "added") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            return new AddClusterToFarmActionHandler(clusterCRUD, clusterCRUD.getMigrateToFarmId());
        }
    },
    REMOVE_FROM_FARM("Remove from Farm", "removed") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            // Removal reads the source farm id, whereas ADD_TO_FARM reads the target farm id from
            // the same bean.
            return new RemoveClusterFromFarmActionHandler(clusterCRUD, clusterCRUD.getMigrateFromFarmId());
        }
    },
    MIGRATE_TO_FARM("Migrate to another Farm", "migrated") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            return new MigrateClusterActionHandler(clusterCRUD, clusterCRUD.getMigrateFromFarmId(), clusterCRUD.getMigrateToFarmId());
        }
    },
    PUBLISH_TO_BALANCER("Publish to Load Balancer", "published") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            return new PublishToLoadBalancerActionHandler(clusterCRUD, clusterCRUD.getBalancerId());
        }
    },
    UNPUBLISH_FROM_BALANCER("Unpublish from Load Balancer", "unpublished") {
        @Override
        public FreedomActionHandler<ClusterLocal> createActionHandler(final ClusterCRUD clusterCRUD) {
            return new UnpublishFromLoadBalancerActionHandler(clusterCRUD, clusterCRUD.getBalancerId());
        }
    };

    private final String uiName;
    private final String alreadyPerformed;

    /**
     * Every constant overrides this, and a new constant without such a body won't compile.
     */
    abstract public FreedomActionHandler<ClusterLocal> createActionHandler(ClusterCRUD clusterCRUD);

    @Override
    public ClusterAction getId() {
        return this;
    }

    @Override
    public String getName() {
        return uiName;
    }

    String getAlreadyPerformed() {
        return alreadyPerformed;
    }

    ClusterAction(final String uiName, final String alreadyPerformed) {
        this.uiName = uiName;
        this.alreadyPerformed = alreadyPerformed;
    }
}
