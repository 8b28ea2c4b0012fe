/*
 * Converts between trusted origin CRUD and rest items by reflection and adds one derived field
 * when converting from rest.
 */
package com.syratec.sat.rest.trustedorigin;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.origin.TrustedOriginCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class TrustedOriginRestItemConverter
    implements RestItemConverter<TrustedOriginCRUDItem, TrustedOriginRestItem> {

    private final ReflectionConverter<TrustedOriginCRUDItem, TrustedOriginRestItem> converter
        = new ReflectionConverter<>(TrustedOriginCRUDItem.class, TrustedOriginRestItem.class);

    @Override
    public TrustedOriginRestItem convertToRest(TrustedOriginCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(TrustedOriginRestItem restItem, TrustedOriginCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);

        // Runs after the reflection copy so it has the final say: a null tenantId gives global
        // true, and a tenantId of "12" gives false.
        crudItem.setGlobal(restItem.getTenantId() == null);
    }
}
