/*
 * Converts between SIP code mapping items and their REST form by handing both directions to one
 * reflection converter built from the two classes.
 */
package com.syratec.sat.rest.sipprovider.codemappings;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingItem;

public class SipProviderCodeMappingItemConverter
    implements RestItemConverter<SipCodeMappingItem, SipProviderCodeMappingRestItem> {

    private final ReflectionConverter<SipCodeMappingItem, SipProviderCodeMappingRestItem> converter =
            new ReflectionConverter<>(SipCodeMappingItem.class, SipProviderCodeMappingRestItem.class);

    @Override
    public SipProviderCodeMappingRestItem convertToRest(SipCodeMappingItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(SipProviderCodeMappingRestItem restItem, SipCodeMappingItem crudItem)
        throws KnownException
    {
        // Fills the crud item supplied by the caller instead of returning a new one, so the caller
        // keeps that instance, for example one it has already loaded.
        converter.convertFromRest(restItem, crudItem);
    }
}
