/*
 * Converts data sources between DataSourceItem and DataSourceRestItem by handing both directions
 * to one ReflectionConverter, which is built for the two classes.
 */
package com.syratec.sat.rest.datasource;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.datasource.DataSourceItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class DataSourceRestItemConverter implements RestItemConverter<DataSourceItem, DataSourceRestItem> {

    private final ReflectionConverter<DataSourceItem, DataSourceRestItem> converter =
            new ReflectionConverter<>(DataSourceItem.class, DataSourceRestItem.class);

    @Override
    public DataSourceRestItem convertToRest(DataSourceItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(DataSourceRestItem restItem, DataSourceItem crudItem) throws KnownException {
        // Updates the given crudItem in place instead of returning a new item.
        converter.convertFromRest(restItem, crudItem);
    }
}
