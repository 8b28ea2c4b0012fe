/*
 * Converts cloud client type items between their CRUD and REST forms by delegating both directions
 * to a ReflectionConverter built for this pair of classes; it is public, unlike the cloud client
 * converter.
 */
package com.syratec.sat.rest.cloudenv.clienttype;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.cloudclient.clienttype.CloudClientTypeCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class CloudClientTypeRestItemConverter
        implements RestItemConverter<CloudClientTypeCRUDItem, CloudClientTypeRestItem> {

    /**
     * Built once for each converter instance and reused for every conversion made by that
     * instance.
     */
    private final ReflectionConverter<CloudClientTypeCRUDItem, CloudClientTypeRestItem> converter =
            new ReflectionConverter<>(CloudClientTypeCRUDItem.class, CloudClientTypeRestItem.class);

    @Override
    public CloudClientTypeRestItem convertToRest(CloudClientTypeCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(CloudClientTypeRestItem restItem, CloudClientTypeCRUDItem crudItem)
            throws KnownException {
        // Copies REST fields into the caller's existing CRUD item; any KnownException from the
        // reflection converter propagates unchanged.
        converter.convertFromRest(restItem, crudItem);
    }

}
