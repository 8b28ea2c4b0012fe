/*
 * Supplies the endpoint-specific callbacks the generic sub-items handler calls. These cover
 * copying an item, making a blank item with a given id, spotting duplicates, sorting and reporting
 * the object type.
 */
package com.syratec.sat.sbcentity.endpoint;

import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.SubItemsCRUDHandler;
import com.google.common.annotations.VisibleForTesting;

import java.util.Comparator;
import java.util.List;

/**
 * SBCEntityEndpointProducer is a class that produces SBCEntityEndpointCRUDItem instances
 */
@VisibleForTesting
final class SBCEntityEndpointProducer implements SubItemsCRUDHandler.ItemProducer<SBCEntityEndpointCRUDItem> {
    
    @Override
    public SBCEntityEndpointCRUDItem clone(SBCEntityEndpointCRUDItem item) {
        // Delegates to the item's own clone.
        return item.clone();
    }

    @Override
    public SBCEntityEndpointCRUDItem create(Long id) {
        SBCEntityEndpointCRUDItem item = new SBCEntityEndpointCRUDItem();
        item.setId(id);
        return item;
    }

    /**
     * Returns true if both items have the same name, or the same address and type
     */
    @Override
    public boolean areDuplicates(SBCEntityEndpointCRUDItem item1, SBCEntityEndpointCRUDItem item2) {
        // Both checks call equals on item1's values, so a null name or address in item1 throws.
        // Example: two items named "a" and "b" with the same address and type are duplicates, and
        // so are two items named "a" with different addresses.
        boolean sameName = item1.getName().equals(item2.getName());
        boolean sameAddress = item1.getAddress().equals(item2.getAddress()) 
            && item1.getType().equals(item2.getType());
        return sameName || sameAddress;
    }

    /**
     * Leaves the item unchanged.
     */
    @Override
    public void updateLookupFields(SBCEntityEndpointCRUDItem item) throws DBObjectNotFoundException {
        // nothing to do
    }

    @Override
    public void sort(List<SBCEntityEndpointCRUDItem> items) {
        // Sorts in place by name in natural String order, which is case-sensitive; a null name
        // throws.
        items.sort(Comparator.comparing(SBCEntityEndpointCRUDItem::getName));
    }

    @Override
    public String getObjectType() {
        return Entity.SBC_ENTITY_ENDPOINT.getObjectType();
    }
}
