/*
 * Converts between the cloud environment CRUD item and its REST item by sending both directions to
 * a single ReflectionConverter built for those two classes. It is package-private and is given to
 * the delegate in CloudEnvRestCRUD.create.
 */
package com.syratec.sat.rest.cloudenv;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.cloudenv.CloudEnvGeneralCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CloudEnvRestItemConverter implements RestItemConverter<CloudEnvGeneralCRUDItem, CloudEnvRestItem> {

    /**
     * Built once for each converter instance and reused on every call in both directions.
     */
    private final ReflectionConverter<CloudEnvGeneralCRUDItem, CloudEnvRestItem> converter =
        new ReflectionConverter<>(CloudEnvGeneralCRUDItem.class, CloudEnvRestItem.class);

    @Override
    public CloudEnvRestItem convertToRest(final CloudEnvGeneralCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    /**
     * Fills the given crudItem in place instead of returning a new one. Mapping failures surface
     * as KnownException.
     */
    @Override
    public void convertFromRest(final CloudEnvRestItem restItem, final CloudEnvGeneralCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
