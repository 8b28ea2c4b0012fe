/*
 * Converts zip code CRUD items to REST items and back; both methods delegate to a single
 * ReflectionConverter created with the two class objects when the converter is instantiated.
 */
package com.syratec.sat.rest.zipcode;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.zipcode.ZipCodeCRUDItem;

public class ZipCodeRestItemConverter implements RestItemConverter<ZipCodeCRUDItem, ZipCodeRestItem> {

    private final ReflectionConverter<ZipCodeCRUDItem, ZipCodeRestItem> converter =
            new ReflectionConverter<>(ZipCodeCRUDItem.class, ZipCodeRestItem.class);

    @Override
    public ZipCodeRestItem convertToRest(ZipCodeCRUDItem item) {
        return converter.convertToRest(item);
    }

    /**
     * Works on the crudItem the caller supplies rather than returning one; a KnownException from
     * the delegate is passed on.
     */
    @Override
    public void convertFromRest(ZipCodeRestItem restItem, ZipCodeCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
