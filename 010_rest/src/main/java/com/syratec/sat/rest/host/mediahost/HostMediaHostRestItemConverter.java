/*
 * Converts between the rank CRUD item and its REST item by handing both directions to a
 * ReflectionConverter built for those two classes.
 */
package com.syratec.sat.rest.host.mediahost;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.mediahost.HostMediaHostRankCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class HostMediaHostRestItemConverter implements RestItemConverter<HostMediaHostRankCRUDItem, HostMediaHostRestItem> {

    private final ReflectionConverter<HostMediaHostRankCRUDItem, HostMediaHostRestItem> converter =
        new ReflectionConverter<>(HostMediaHostRankCRUDItem.class, HostMediaHostRestItem.class);

    @Override
    public HostMediaHostRestItem convertToRest(HostMediaHostRankCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    /**
     * Fills the caller's existing crudItem in place instead of returning a new object, and may
     * throw KnownException.
     */
    @Override
    public void convertFromRest(HostMediaHostRestItem restItem, HostMediaHostRankCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
