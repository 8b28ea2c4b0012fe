/*
 * Converts between CountryCodeItem and CountryCodeRestItem by handing both directions to one
 * ReflectionConverter built for the two classes. convertToRest returns a new REST item, while
 * convertFromRest writes into the crudItem it is given.
 */
package com.syratec.sat.rest.countrycodes;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.countrycodes.CountryCodeItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class CountryCodeRestItemConverter implements RestItemConverter<CountryCodeItem, CountryCodeRestItem> {

    /**
     * Built once for each converter instance and reused by every call.
     */
    private final ReflectionConverter<CountryCodeItem, CountryCodeRestItem> converter = new ReflectionConverter<>
            (CountryCodeItem.class, CountryCodeRestItem.class);

    @Override
    public CountryCodeRestItem convertToRest(CountryCodeItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(CountryCodeRestItem restItem, CountryCodeItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
