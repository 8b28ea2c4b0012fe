/*
 * Converts a host's flags between the CRUD and REST forms, using one reflection converter for both
 * directions. A null input gives a null result in either direction.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.host.HostFlagsCRUDItem;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class HostFlagsRestItemConverter implements RestFieldConverter<HostFlagsCRUDItem, HostFlagsRestItem> {

    private final ReflectionConverter<HostFlagsCRUDItem, HostFlagsRestItem> converter =
            new ReflectionConverter<>(HostFlagsCRUDItem.class, HostFlagsRestItem.class);

    @Override
    public HostFlagsRestItem convertToRest(HostFlagsCRUDItem item) {
        return item == null ? null : converter.convertToRest(item);
    }

    @Override
    public HostFlagsCRUDItem convertFromRest(HostFlagsRestItem restItem) throws KnownException {
        if (restItem == null) {
            return null;
        }
        // The reverse direction of the reflection converter writes into a target it is given, so a
        // new CRUD item is made here for it to fill.
        HostFlagsCRUDItem crudItem = new HostFlagsCRUDItem();
        converter.convertFromRest(restItem, crudItem);
        return crudItem;
    }
}
