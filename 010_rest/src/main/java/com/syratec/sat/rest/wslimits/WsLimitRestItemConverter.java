/*
 * Adapts one reflection converter to the RestItemConverter interface for Web Service Limit items,
 * with each direction a single forwarding call.
 */
package com.syratec.sat.rest.wslimits;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.wslimits.WsLimitCRUDItem;

public class WsLimitRestItemConverter implements RestItemConverter<WsLimitCRUDItem, WsLimitRestItem> {

    /**
     * Created once per converter instance and shared by both directions, mapping between the two
     * classes passed in.
     */
    private final ReflectionConverter<WsLimitCRUDItem, WsLimitRestItem> converter
            = new ReflectionConverter<>(WsLimitCRUDItem.class, WsLimitRestItem.class);

    @Override
    public WsLimitRestItem convertToRest(WsLimitCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(WsLimitRestItem restItem, WsLimitCRUDItem crudItem)
            throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
