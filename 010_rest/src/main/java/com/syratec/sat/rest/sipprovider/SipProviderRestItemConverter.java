/*
 * Converts a SIP provider's general settings in both directions. Reflection copies the plain
 * fields first, then a SipProviderFlagsRestItemConverter handles the flags, so both converters run
 * in that order each time.
 */
package com.syratec.sat.rest.sipprovider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.SipProviderGeneralCRUDItem;

/**
 * SIP provider's fields are mapped by reflection, its flags (ignored by the reflection mapping)
 * by {@link SipProviderFlagsRestItemConverter}.
 */
class SipProviderRestItemConverter implements RestItemConverter<SipProviderGeneralCRUDItem, SipProviderRestItem> {

    private final ReflectionConverter<SipProviderGeneralCRUDItem, SipProviderRestItem> converter =
            new ReflectionConverter<>(SipProviderGeneralCRUDItem.class, SipProviderRestItem.class);

    private final SipProviderFlagsRestItemConverter flagsConverter = new SipProviderFlagsRestItemConverter();

    @Override
    public SipProviderRestItem convertToRest(SipProviderGeneralCRUDItem item) {
        SipProviderRestItem result = converter.convertToRest(item);
        // If the CRUD item holds no flags, the REST item gets null flags and the flags converter
        // is not called.
        result.setFlags(item.getFlags() == null ? null : flagsConverter.convertToRest(item.getFlags()));
        return result;
    }

    @Override
    public void convertFromRest(SipProviderRestItem restItem, SipProviderGeneralCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
        // This check runs after the reflection copy, so when flags are missing the exception
        // leaves crudItem with its other fields already overwritten.
        if (restItem.getFlags() == null) {
            throw new NullValueKnownException("flags");
        }
        // The flags are written into the flags object crudItem already holds, which is changed in
        // place rather than replaced.
        flagsConverter.convertFromRest(restItem.getFlags(), crudItem.getFlags());
    }
}
