/*
 * Exposes a NamedIdObject in REST form only by its Long id; reading back builds a new object from
 * that id with a null name.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.rest.RestFieldConverter;

public class NamedIdObjectLongValueConverter implements RestFieldConverter<NamedIdObject<Long>, Long> {

    @Override
    public Long convertToRest(NamedIdObject<Long> item) {
        return item == null ? null : item.getId();
    }

    @Override
    public NamedIdObject<Long> convertFromRest(Long item) throws KnownException {
        // There is no null check here: a null id is handed to the factory as it is.
        return NamedIdObject.Factory.create(item, null);
    }
}
