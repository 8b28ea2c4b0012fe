/*
 * Lists the bulk actions a user can choose for the selected cluster members. Each constant holds a
 * UI label and a past-participle word for result messages. It also creates its own
 * FreedomActionHandler bound to the CRUD bean. The enum is its own NamedIdObject id, so
 * getAllActions can offer the constants directly as selectable values.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.FreedomState;
import com.syratec.sat.freedom.FreedomActionHandler;

enum ClusterMemberAction implements NamedIdObject<ClusterMemberAction> {

    REMOVE("Remove", "removed") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD clusterCRUD) {
            return new RemoveClusterMemberActionHandler(clusterCRUD);
        }
    },
    ENABLE("Enable", "enabled") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD clusterCRUD) {
            // Passing this lets the base handler report this constant's label and past-participle
            // word.
            return new UpdateClusterMemberStateActionHandler(clusterCRUD, this, FreedomState.ENABLED);
        }
    },
    DISABLE("Disable", "disabled") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD clusterCRUD) {
            return new UpdateClusterMemberStateActionHandler(clusterCRUD, this, FreedomState.DISABLED);
        }
    },
    MIGRATE_TO_CLUSTER("Migrate to another Cluster", "migrated") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD clusterCRUD) {
            // The target cluster id is read when the handler is created, so it must already be set
            // on the CRUD bean before performActionOnSelected runs.
            return new MigrateClusterMemberActionHandler(clusterCRUD, clusterCRUD.getMigrateToClusterId());
        }
    },
    UNLINK_FROM_CLUSTER("Unlink from Cluster", "unlinked") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD clusterCRUD) {
            return new UnlinkFromClusterActionHandler(clusterCRUD);
        }
    };

    public abstract FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD clusterCRUD);

    private final String uiName;
    /**
     * Past-participle form returned through getActionNamePassiveVoice in the base handler, for
     * example "enabled" for ENABLE.
     */
    private final String alreadyPerformed;

    @Override
    public ClusterMemberAction getId() {
        return this;
    }

    @Override
    public String getName() {
        return uiName;
    }

    String getAlreadyPerformed() {
        return alreadyPerformed;
    }

    ClusterMemberAction(String uiName, String alreadyPerformed) {
        this.uiName = uiName;
        this.alreadyPerformed = alreadyPerformed;
    }

}
