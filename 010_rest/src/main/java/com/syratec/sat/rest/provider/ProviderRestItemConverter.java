/*
 * Converts provider data between the CRUD and REST forms in both directions. It copies matching
 * fields by reflection and then converts the nested RTCPXR configuration with its own converter.
 */
package com.syratec.sat.rest.provider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.provider.ProviderGeneralCRUDItem;
import com.syratec.sat.rest.RTCPXRConfigRestItemConverter;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

/** Converts between {@link com.syratec.sat.provider.ProviderGeneralCRUDItem} and {@link com.syratec.sat.rest.provider.ProviderRestItem}. */
public class ProviderRestItemConverter implements RestItemConverter<ProviderGeneralCRUDItem, ProviderRestItem> {
    private final ReflectionConverter<ProviderGeneralCRUDItem, ProviderRestItem> converter =
            new ReflectionConverter<>(ProviderGeneralCRUDItem.class, ProviderRestItem.class);
    private final RTCPXRConfigRestItemConverter rtcpxrConvertor = new RTCPXRConfigRestItemConverter();

    @Override
    public ProviderRestItem convertToRest(ProviderGeneralCRUDItem item) {
        final ProviderRestItem result = converter.convertToRest(item);
        // Set after the reflective copy, so it replaces whatever that copy put in the config
        // field.
        result.setRtcpxrConfigItem(rtcpxrConvertor.convertToRest(item.getRtcpxrConfigItem()));
        return result;
    }

    @Override
    public void convertFromRest(ProviderRestItem restItem, ProviderGeneralCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
        // Runs after the flat fields are copied. It writes into the config object the CRUD item
        // already holds instead of assigning a new one.
        rtcpxrConvertor.convertFromRest(restItem.getRtcpxrConfigItem(), crudItem.getRtcpxrConfigItem());
    }
}
