/*
 * Converts SIP entity CRUD items to and from their REST form by passing both directions to one
 * reflection converter built for the two classes.
 */
package com.syratec.sat.rest.sipentities;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipentity.SipEntityCRUDItem;

public class SipEntityItemConverter implements RestItemConverter<SipEntityCRUDItem, SipEntityRestItem> {

    /**
     * Built once per instance and shared by both methods; convertFromRest writes into the caller's
     * CRUD item instead of returning a new one.
     */
    private final ReflectionConverter<SipEntityCRUDItem, SipEntityRestItem> converter =
            new ReflectionConverter<>(SipEntityCRUDItem.class, SipEntityRestItem.class);

    @Override
    public SipEntityRestItem convertToRest(SipEntityCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(SipEntityRestItem restItem, SipEntityCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
