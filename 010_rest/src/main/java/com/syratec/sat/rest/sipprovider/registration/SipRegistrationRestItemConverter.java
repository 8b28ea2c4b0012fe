/*
 * Converts between the stored CRUD item and the REST item in two passes: a reflective
 * field-by-field copy, then a second pass that turns the flag bit field into the nested flags
 * object and back.
 */
package com.syratec.sat.rest.sipprovider.registration;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.rest.converter.ReflectionFlagsConverter;
import com.syratec.sat.sipprovider.registration.SipRegistrationCRUDItem;

class SipRegistrationRestItemConverter implements RestItemConverter<SipRegistrationCRUDItem, SipRegistrationRestItem> {
    private ReflectionConverter<SipRegistrationCRUDItem, SipRegistrationRestItem> converter = new ReflectionConverter<>(SipRegistrationCRUDItem.class, SipRegistrationRestItem.class);
    private final ReflectionFlagsConverter<SipRegistrationFlagsRestItem> flagsConverter = new ReflectionFlagsConverter<>(SipRegistrationFlagsRestItem.class, "flags");

    @Override
    public SipRegistrationRestItem convertToRest(SipRegistrationCRUDItem crudItem) {
        SipRegistrationRestItem item = converter.convertToRest(crudItem);
        // The reflective copy skips flags, so without this line the returned item would carry null
        // flags.
        item.setFlags(flagsConverter.convertToRest(crudItem.getFlagsBits()));
        return item;
    }

    @Override
    public void convertFromRest(SipRegistrationRestItem restItem, SipRegistrationCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
        // Takes the current bits and hands the result back through the setter rather than
        // returning it.
        flagsConverter.convertFromRest(restItem.getFlags(), crudItem.getFlagsBits(), crudItem::setFlagsBits);
    }
}
