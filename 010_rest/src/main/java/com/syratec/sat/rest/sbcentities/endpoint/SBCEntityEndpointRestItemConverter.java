/*
 * Translates between the SBC entity endpoint CRUD item and its REST item for ChildRestCRUD. Both
 * directions are handed to a single ReflectionConverter built for the two classes.
 */
package com.syratec.sat.rest.sbcentities.endpoint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDItem;

public class SBCEntityEndpointRestItemConverter
        implements RestItemConverter<SBCEntityEndpointCRUDItem, SBCEntityEndpointRestItem> {

    /**
     * Built once per converter instance and reused for every conversion in either direction.
     */
    private final ReflectionConverter<SBCEntityEndpointCRUDItem, SBCEntityEndpointRestItem> converter =
            new ReflectionConverter<>(SBCEntityEndpointCRUDItem.class, SBCEntityEndpointRestItem.class);

    @Override
    public SBCEntityEndpointRestItem convertToRest(SBCEntityEndpointCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(SBCEntityEndpointRestItem restItem, SBCEntityEndpointCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
