/*
 * Exposes partition-wide defaults as a single-record CRUD form scoped to a Seam conversation.
 * Reading builds a fresh PartitionDefaultsItem and loads it, updating saves it, and every other
 * CRUD operation throws.
 */
package com.syratec.sat.partition;

import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionDefaultsCRUD")
@Scope(ScopeType.CONVERSATION)
public class PartitionDefaultsCRUD extends CRUDBeanLongKey<PartitionDefaultsItem, PartitionDefaultsItem, PartitionDefaultsItem> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpPartitionDefaults", null);

    public PartitionDefaultsCRUD() {
        super(null, null, new PartitionDefaultsCRUDHandler(), UI_IDS);
    }

    /**
     * read ignores objectId, so every read loads the same defaults; update saves the given item
     * and returns that same instance.
     */
    static class PartitionDefaultsCRUDHandler implements CRUDHandlerLongKey<PartitionDefaultsItem> {

        @Override
        public PartitionDefaultsItem read(Long objectId) {
            PartitionDefaultsItem item = new PartitionDefaultsItem();
            item.load();
            return item;
        }

        @Override
        public PartitionDefaultsItem update(PartitionDefaultsItem item) {
            item.save();
            return item;
        }

        /**
         * prepareNewItem, create and delete always throw RuntimeException, so through this handler
         * the defaults can only be read and updated.
         */
        @Override
        public PartitionDefaultsItem prepareNewItem() {
            throw new RuntimeException("not supported");
        }

        @Override
        public Long create(PartitionDefaultsItem item) {
            throw new RuntimeException("not supported");
        }

        @Override
        public PartitionDefaultsItem delete(Long objectId) {
            throw new RuntimeException("not supported");
        }
    }
}
