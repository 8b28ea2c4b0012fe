/*
 * Converts tenant contacts between the CRUD item and the rest item, in both directions. Each
 * direction passes straight to one ReflectionConverter built for the two classes, so no field is
 * mapped by hand here.
 */
package com.syratec.sat.rest.partition.contact;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.rest.partition.PartitionContactRestItem;

public class PartitionContactRestItemConverter implements RestItemConverter<PartitionContactCRUDItem, PartitionContactRestItem> {

    /**
     * Created once with this instance and shared by both directions.
     */
    private RestItemConverter<PartitionContactCRUDItem, PartitionContactRestItem> converter = new ReflectionConverter<>(PartitionContactCRUDItem.class, PartitionContactRestItem.class);

    @Override
    public PartitionContactRestItem convertToRest(PartitionContactCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(PartitionContactRestItem restItem, PartitionContactCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
