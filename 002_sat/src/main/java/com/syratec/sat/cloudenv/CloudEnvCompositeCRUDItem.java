/*
 * Form-side model of a cloud environment: its general fields plus two change-tracked lists of
 * property and client items. Loading from a CloudEnvLocal fills each list's original collection
 * through factory functions that tests can replace. The no-argument constructor gives an empty new
 * item. Id access and string trimming delegate to the general item, so the composite never keeps
 * an id of its own.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.cloudclient.CloudClientCRUDItem;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDItem;
import com.syratec.sat.crud.CRUDItem;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.function.Function;

import lombok.Data;

@Data
@AutoCoverage
public class CloudEnvCompositeCRUDItem implements CRUDItem<Long> {
    /**
     * Final and always set by a constructor; getId and setId depend on it being non-null.
     */
    private final CloudEnvGeneralCRUDItem generalItem;
    /**
     * Starts empty; only the loading constructor puts entries into its original collection.
     */
    private final ChangeLogList<CloudEnvPropertyCRUDItem> properties = ChangeLogList.create();
    private final ChangeLogList<CloudClientCRUDItem> clients = ChangeLogList.create();

    public CloudEnvCompositeCRUDItem() {
        generalItem = new CloudEnvGeneralCRUDItem();
    }

    /**
     * Production path: each factory is the matching item's constructor from its entity object.
     */
    public CloudEnvCompositeCRUDItem(CloudEnvLocal dbItem) {
        this(dbItem, CloudEnvGeneralCRUDItem::new, CloudEnvPropertyCRUDItem::new, CloudClientCRUDItem::new);
    }

    /**
     * Lets tests supply their own item factories instead of reading real entity objects.
     */
    @VisibleForTesting
    public CloudEnvCompositeCRUDItem(CloudEnvLocal dbItem,
                                     Function<CloudEnvLocal, CloudEnvGeneralCRUDItem> generalItemFactory,
                                     Function<CloudEnvPropertyLocal, CloudEnvPropertyCRUDItem> cloudPropertyItemFactory,
                                     Function<CloudClientLocal, CloudClientCRUDItem> cloudClientItemFactory) {
        generalItem = generalItemFactory.apply(dbItem);
        // Runs after the general item exists; sub-items do not depend on it.
        initSubItems(dbItem, cloudPropertyItemFactory, cloudClientItemFactory);
    }

    private void initSubItems(CloudEnvLocal dbItem,
                              Function<CloudEnvPropertyLocal, CloudEnvPropertyCRUDItem> cloudPropertyItemFactory,
                              Function<CloudClientLocal, CloudClientCRUDItem> cloudClientItemFactory) {
        // The entity must return non-null collections; a null one would throw NullPointerException
        // at stream().
        Collection<CloudEnvPropertyLocal> dbProperties = dbItem.getProperties();
        // Loaded entries go into the list's original collection, in the order the entity returns
        // them.
        dbProperties.stream().map(cloudPropertyItemFactory::apply).forEach(properties.getOriginal()::add);

        Collection<CloudClientLocal> dbClients = dbItem.getClients();
        dbClients.stream().map(cloudClientItemFactory::apply).forEach(clients.getOriginal()::add);
    }

    /**
     * Returns null for a new item, since the general item's id is unset until created.
     */
    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    /**
     * Only the general fields are trimmed; property and client items are left as they are.
     */
    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }
}
