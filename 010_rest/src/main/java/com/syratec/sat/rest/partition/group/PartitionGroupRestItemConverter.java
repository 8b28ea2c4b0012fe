/*
 * Converts between the tenant group CRUD item and its REST item. Both directions are delegated to
 * a ReflectionConverter built for the two classes, and PartitionGroupRestCRUD.create passes an
 * instance to RestCRUD.
 */
package com.syratec.sat.rest.partition.group;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partitiongroup.PartitionGroupCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

/*package*/class PartitionGroupRestItemConverter implements RestItemConverter<PartitionGroupCRUDItem, PartitionGroupRestItem> {

    private final ReflectionConverter<PartitionGroupCRUDItem, PartitionGroupRestItem> converter
        = new ReflectionConverter<>(PartitionGroupCRUDItem.class, PartitionGroupRestItem.class);

    @Override
    public PartitionGroupRestItem convertToRest(PartitionGroupCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(PartitionGroupRestItem restItem, PartitionGroupCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
