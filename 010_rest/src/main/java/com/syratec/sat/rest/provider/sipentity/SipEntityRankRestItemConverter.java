/*
 * Adapts the generic ReflectionConverter to the RestItemConverter interface for SIP entity rank
 * items, passing both directions straight through. convertToRest returns a REST item, while
 * convertFromRest writes into a CRUD item the caller supplies.
 */
package com.syratec.sat.rest.provider.sipentity;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class SipEntityRankRestItemConverter implements
        RestItemConverter<SipEntityRankCRUDItem, SipEntityRankRestItem> {

    /**
     * Built once per converter instance from both class tokens, so every call on this instance
     * reuses it.
     */
    private final ReflectionConverter<SipEntityRankCRUDItem, SipEntityRankRestItem> converter =
            new ReflectionConverter<>(SipEntityRankCRUDItem.class, SipEntityRankRestItem.class);

    @Override
    public SipEntityRankRestItem convertToRest(SipEntityRankCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(SipEntityRankRestItem restItem, SipEntityRankCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
