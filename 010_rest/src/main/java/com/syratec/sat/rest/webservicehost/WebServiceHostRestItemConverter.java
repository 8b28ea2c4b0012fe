/*
 * Adapts one reflection converter to the RestItemConverter interface for Web Service Host items,
 * so each direction of conversion is a single forwarding call.
 */
package com.syratec.sat.rest.webservicehost;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.webservicehost.WebServiceHostCRUDItem;

public class WebServiceHostRestItemConverter implements RestItemConverter<WebServiceHostCRUDItem, WebServiceHostRestItem> {
    
    /**
     * Built once per converter instance and used for both directions; the two class arguments tell
     * it which types to map between.
     */
    ReflectionConverter<WebServiceHostCRUDItem, WebServiceHostRestItem> converter
            = new ReflectionConverter<>(WebServiceHostCRUDItem.class, WebServiceHostRestItem.class);

    @Override
    public WebServiceHostRestItem convertToRest(WebServiceHostCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(WebServiceHostRestItem restItem, WebServiceHostCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
