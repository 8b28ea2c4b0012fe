/*
 * Converts between the trunk-group CRUD item and its REST item in both directions through one
 * reflection-based converter for that pair of classes.
 */
package com.syratec.sat.rest.itsptrunk;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.itsptrunk.ItspTrunkCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class ITSPTrunkRestItemConverter implements RestItemConverter<ItspTrunkCRUDItem, ITSPTrunkRestItem> {

    /**
     * Shared by both conversion directions for the lifetime of this converter.
     */
    private final ReflectionConverter<ItspTrunkCRUDItem, ITSPTrunkRestItem> converter = new ReflectionConverter<>(ItspTrunkCRUDItem.class, ITSPTrunkRestItem.class);

    @Override
    public ITSPTrunkRestItem convertToRest(ItspTrunkCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(ITSPTrunkRestItem restItem, ItspTrunkCRUDItem crudItem) throws KnownException {
        // Writes the values from the REST item into the existing CRUD item; it returns nothing.
        converter.convertFromRest(restItem, crudItem);
    }
}
