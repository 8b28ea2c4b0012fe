/*
 * Shared base for cluster member action handlers. It fixes the item type and the action names
 * (taken from the ClusterMemberAction), finds members by id through EJBFinders, and refreshes the
 * CRUD search after a run. Most methods are final, so subclasses cannot change this shared
 * behaviour.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.SatEntity;
import com.syratec.sat.freedom.FreedomActionHandler;
import com.syratec.util.FieldAppender;

abstract class ClusterMemberBaseActionHandler implements FreedomActionHandler<ClusterMemberLocal> {

    private final ClusterMemberCRUD clusterCRUD;
    private final ClusterMemberAction action;

    public ClusterMemberBaseActionHandler(ClusterMemberCRUD clusterCRUD, ClusterMemberAction action) {
        this.clusterCRUD = clusterCRUD;
        this.action = action;
    }

    /**
     * Empty hook that subclasses may override to validate before any item is processed.
     */
    @Override
    public void beforeProcessing() throws KnownException {
    }

    @Override
    public final void afterProcessing(int processedItemsCount) {
        // The null check lets a handler run without a CRUD bean. When one is present, its search
        // is re-run so the list shows the changed members; processedItemsCount is not used.
        if (clusterCRUD != null) {
            clusterCRUD.search(false);
        }
    }

    @Override
    public final String getItemType() {
        return SatEntity.CLUSTER_MEMBER.getItemName();
    }

    @Override
    public final String getActionName() {
        return action.getName();
    }

    @Override
    public final String getActionNamePassiveVoice() {
        return action.getAlreadyPerformed();
    }

    @Override
    public final ClusterMemberLocal findItemById(long itemId) throws KnownException {
        return EJBFinders.findClusterMemberById(itemId);
    }

    @Override
    public final String toString() {
        return FieldAppender.objectToString(this);
    }
}
