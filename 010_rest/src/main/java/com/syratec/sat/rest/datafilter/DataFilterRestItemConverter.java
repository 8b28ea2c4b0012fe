/*
 * Converts data filters between DataFilterCRUDItem and DataFilterRestItem by handing both
 * directions to one ReflectionConverter. The class is package-private, and DataFilterRestCRUD in
 * this package uses it.
 */
package com.syratec.sat.rest.datafilter;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.datafilter.DataFilterCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class DataFilterRestItemConverter implements RestItemConverter<DataFilterCRUDItem, DataFilterRestItem> {

    private final ReflectionConverter<DataFilterCRUDItem, DataFilterRestItem> converter =
            new ReflectionConverter<>(DataFilterCRUDItem.class, DataFilterRestItem.class);

    @Override
    public DataFilterRestItem convertToRest(DataFilterCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(DataFilterRestItem restItem, DataFilterCRUDItem crudItem) throws KnownException {
        // Fills the passed crudItem in place, so nothing is returned.
        converter.convertFromRest(restItem, crudItem);
    }
}
