/*
 * Converts International Rate items between the CRUD and REST forms by delegating both directions
 * to one reflection-based converter. That converter is bound to the two classes and created once
 * per instance.
 */
package com.syratec.sat.rest.internationalrates;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.internationalrates.InternationalRateCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class InternationalRateRestItemConverter implements RestItemConverter<InternationalRateCRUDItem, InternationalRateRestItem> {

    private final ReflectionConverter<InternationalRateCRUDItem, InternationalRateRestItem> converter =
            new ReflectionConverter<>(InternationalRateCRUDItem.class, InternationalRateRestItem.class);

    @Override
    public InternationalRateRestItem convertToRest(InternationalRateCRUDItem item) {
        return converter.convertToRest(item);
    }

    /**
     * Fills the caller's existing CRUD item rather than returning a new one, and passes on any
     * KnownException the reflection converter raises.
     */
    @Override
    public void convertFromRest(InternationalRateRestItem restItem, InternationalRateCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
