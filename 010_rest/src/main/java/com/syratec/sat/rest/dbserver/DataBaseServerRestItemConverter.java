/*
 * Converts database server items between their CRUD and REST forms by delegating both directions
 * to a reflection-based converter built for these two classes.
 */
package com.syratec.sat.rest.dbserver;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dbserver.DataBaseServerItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class DataBaseServerRestItemConverter implements RestItemConverter<DataBaseServerItem, DataBaseServerRestItem> {

    /**
     * Built once per converter instance and reused for every call in both directions.
     */
    private final ReflectionConverter<DataBaseServerItem, DataBaseServerRestItem> converter = new ReflectionConverter<>(DataBaseServerItem.class, DataBaseServerRestItem.class);

    @Override
    public DataBaseServerRestItem convertToRest(DataBaseServerItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(DataBaseServerRestItem restItem, DataBaseServerItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
