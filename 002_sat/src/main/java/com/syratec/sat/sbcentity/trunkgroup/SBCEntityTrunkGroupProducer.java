/*
 * Supplies the trunk-group-specific callbacks the generic sub-items handler calls. These cover
 * copying, blank items with a given id, duplicate detection by name, sorting by name and the
 * object type.
 */
package com.syratec.sat.sbcentity.trunkgroup;

import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Comparator;
import java.util.List;

/**
 * SBCEntityTrunkGroupProducer is a class that produces SBCEntityTrunkGroupCRUDItem instances
 */
final class SBCEntityTrunkGroupProducer implements SubItemsCRUDHandler.ItemProducer<SBCEntityTrunkGroupCRUDItem> {

    @Override
    public SBCEntityTrunkGroupCRUDItem clone(SBCEntityTrunkGroupCRUDItem item) {
        return item.clone();
    }
    
    @Override
    public SBCEntityTrunkGroupCRUDItem create(Long id) {
        // The no-argument constructor is used, so the item also gets the default recorder port and
        // transport.
        SBCEntityTrunkGroupCRUDItem item = new SBCEntityTrunkGroupCRUDItem();
        item.setId(id);
        return item;
    }

    /**
     * Returns true if both items have the same name
     */
    @Override
    public boolean areDuplicates(SBCEntityTrunkGroupCRUDItem item1, SBCEntityTrunkGroupCRUDItem item2) {
        // Case-sensitive name comparison; recorder settings are ignored, and a null name on item1
        // throws.
        return item1.getName().equals(item2.getName());
    }

    /**
     * Leaves the item unchanged.
     */
    @Override
    public void updateLookupFields(SBCEntityTrunkGroupCRUDItem item) throws DBObjectNotFoundException {
        // nothing to do
    }

    @Override
    public void sort(List<SBCEntityTrunkGroupCRUDItem> items) {
        // Sorts in place by name in natural String order; a null name throws.
        items.sort(Comparator.comparing(SBCEntityTrunkGroupCRUDItem::getName));
    }
    
    @Override
    public String getObjectType() {
        return Entity.SBC_ENTITY_TRUNK_GROUP.getObjectType();
    }
}
