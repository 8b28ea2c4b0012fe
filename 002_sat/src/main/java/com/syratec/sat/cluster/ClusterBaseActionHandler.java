/*
 * Holds what every cluster action handler shares: the screen bean and the action constant. Names,
 * item type, lookup by id and toString are final, so subclasses vary only their setup step and the
 * per-item action.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.SatEntity;
import com.syratec.sat.freedom.FreedomActionHandler;
import com.syratec.util.FieldAppender;

abstract class ClusterBaseActionHandler implements FreedomActionHandler<ClusterLocal> {
    private final ClusterCRUD clusterCRUD;
    private final ClusterAction action;

    public ClusterBaseActionHandler(final ClusterCRUD clusterCRUD, final ClusterAction action) {
        this.clusterCRUD = clusterCRUD;
        this.action = action;
    }

    @Override
    public void beforeProcessing() throws KnownException {

    }

    @Override
    public final void afterProcessing(final int processedItemsCount) {
        if (clusterCRUD != null) {
            clusterCRUD.search(false);
        }
    }

    @Override
    public final String getItemType() {
        return SatEntity.CLUSTER.getItemName();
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
    public final ClusterLocal findItemById(final long itemId) throws KnownException {
        return EJBFinders.findClusterById(itemId);
    }

    @Override
    public final String toString() {
        return FieldAppender.objectToString(this);
    }
}
