/*
 * Converts between the cloud authentication type CRUD item and its REST item through one
 * ReflectionConverter, the same delegation that CloudEnvRestItemConverter uses. It is public,
 * unlike that converter, and CloudAuthTypeRestCRUD.create hands it to the delegate.
 */
package com.syratec.sat.rest.cloudenv.authtype;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.cloudenv.authtype.CloudAuthTypeCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class CloudAuthTypeRestItemConverter implements RestItemConverter<CloudAuthTypeCRUDItem, CloudAuthTypeRestItem> {

    /**
     * Created once per converter instance and shared by both conversion directions.
     */
    private final ReflectionConverter<CloudAuthTypeCRUDItem, CloudAuthTypeRestItem> converter =
        new ReflectionConverter<>(CloudAuthTypeCRUDItem.class, CloudAuthTypeRestItem.class);

    @Override
    public CloudAuthTypeRestItem convertToRest(final CloudAuthTypeCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    /**
     * Writes into the caller's crudItem and returns nothing. Errors in the reflection mapping
     * propagate as KnownException.
     */
    @Override
    public void convertFromRest(final CloudAuthTypeRestItem restItem, final CloudAuthTypeCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
