/*
 * Supplies the property-specific steps that the sub-item CRUD needs: copying, creating by id,
 * detecting duplicates and sorting. It has no lookup fields to refresh.
 */
package com.syratec.sat.cloudenv.property;

import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Comparator;
import java.util.List;

class CloudEnvPropertyProducer implements SubItemsCRUDHandler.ItemProducer<CloudEnvPropertyCRUDItem> {

    @Override
    public CloudEnvPropertyCRUDItem clone(final CloudEnvPropertyCRUDItem item) {
        // Delegates the copy to the item's own clone.
        return item.clone();
    }

    @Override
    public CloudEnvPropertyCRUDItem create(final Long id) {
        CloudEnvPropertyCRUDItem item = new CloudEnvPropertyCRUDItem();
        item.setId(id);
        return item;
    }

    @Override
    public boolean areDuplicates(final CloudEnvPropertyCRUDItem item1, final CloudEnvPropertyCRUDItem item2) {
        // Two items are duplicates only when their names are exactly equal, case included. No
        // other field is compared.
        return item1.getName().equals(item2.getName());
    }

    @Override
    public void updateLookupFields(final CloudEnvPropertyCRUDItem item) throws DBObjectNotFoundException {
    }

    @Override
    public void sort(final List<CloudEnvPropertyCRUDItem> items) {
        // Sorts in place by name in natural string order, so "B" comes before "a".
        items.sort(Comparator.comparing(CloudEnvPropertyCRUDItem::getName));
    }

    @Override
    public String getObjectType() {
        return Entity.CLOUD_ENV_PROPERTY.getObjectType();
    }
}
