/*
 * Converts cloud client items in both directions, CRUD to REST and REST into an existing CRUD
 * item, by delegating to a ReflectionConverter built for this pair of classes.
 */
package com.syratec.sat.rest.cloudenv.clients;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.cloudclient.CloudClientCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CloudClientRestItemConverter implements RestItemConverter<CloudClientCRUDItem, CloudClientRestItem> {

    /**
     * Built once for each converter instance; CloudClientRestCRUD creates a new converter each
     * time its create() runs.
     */
    private final ReflectionConverter<CloudClientCRUDItem, CloudClientRestItem> converter =
            new ReflectionConverter<>(CloudClientCRUDItem.class, CloudClientRestItem.class);

    @Override
    public CloudClientRestItem convertToRest(CloudClientCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(CloudClientRestItem restItem, CloudClientCRUDItem crudItem) throws KnownException {
        // Fills the given CRUD item in place instead of returning a new one; a KnownException from
        // the reflection step propagates to the caller.
        converter.convertFromRest(restItem, crudItem);
    }

}
