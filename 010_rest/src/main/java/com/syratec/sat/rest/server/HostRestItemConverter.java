/*
 * Converts a host's general settings between the CRUD and REST forms through a reflection
 * converter. Toward REST, vccVersion and deploymentTime are also copied by hand. Toward CRUD, only
 * what reflection maps is written into the CRUD item the caller passes in.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.host.HostGeneralCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class HostRestItemConverter implements RestItemConverter<HostGeneralCRUDItem, HostRestItem> {

    private final ReflectionConverter<HostGeneralCRUDItem, HostRestItem> converter =
            new ReflectionConverter<>(HostGeneralCRUDItem.class, HostRestItem.class);

    @Override
    public HostRestItem convertToRest(HostGeneralCRUDItem item) {
        // item must not be null here, because it is read again below for the two extra values.
        HostRestItem result = converter.convertToRest(item);
        // get-only properties, not mapped by reflection
        result.setVccVersion(item.getVccVersion());
        result.setDeploymentTime(item.getDeploymentTime());
        return result;
    }

    @Override
    public void convertFromRest(HostRestItem restItem, HostGeneralCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
