/*
 * Converts country codes between the REST and CRUD forms by passing each call to a reflection
 * converter, which is built once for this pair of classes.
 */
package com.syratec.sat.rest.countrycodes;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.countrycodes.CountryCodeCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

/**
 * Mapper that provides bidirectional conversion between
 * rest {@link CountryCodeRestItem} and {@link CountryCodeCRUDItem} entities.
 */
public class CountryCodeRestItemConverter implements RestItemConverter<CountryCodeCRUDItem, CountryCodeRestItem> {
    private final ReflectionConverter<CountryCodeCRUDItem, CountryCodeRestItem> converter
            = new ReflectionConverter<>(CountryCodeCRUDItem.class, CountryCodeRestItem.class);

    @Override
    public CountryCodeRestItem convertToRest(CountryCodeCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(CountryCodeRestItem restItem, CountryCodeCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
