/*
 * Converts between the CRUD-layer endpoint item and its REST form. Both directions go through one
 * ReflectionConverter built for exactly these two classes.
 */
package com.syratec.sat.rest.sipprovider.endpoint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUDItem;

public class SipProviderEndpointRestItemConverter implements RestItemConverter<SipProviderEndpointCRUDItem, SipProviderEndpointRestItem> {

    /**
     * The converter is created once in the constructor and reused for every conversion on this
     * instance.
     */
    private final ReflectionConverter<SipProviderEndpointCRUDItem, SipProviderEndpointRestItem> converter;

    public SipProviderEndpointRestItemConverter() {
        converter = new ReflectionConverter<>(SipProviderEndpointCRUDItem.class, SipProviderEndpointRestItem.class);
    }

    @Override
    public SipProviderEndpointRestItem convertToRest(SipProviderEndpointCRUDItem item) {
        return converter.convertToRest(item);
    }

    /**
     * This method fills the caller's existing CRUD item in place instead of returning a new one,
     * and it lets a KnownException from the converter propagate.
     */
    @Override
    public void convertFromRest(SipProviderEndpointRestItem restItem, SipProviderEndpointCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
