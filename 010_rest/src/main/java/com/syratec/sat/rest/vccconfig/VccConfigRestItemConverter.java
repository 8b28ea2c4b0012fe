/*
 * Maps VCC config entries between their CRUD and REST forms for VccConfigRestCRUD, handing both
 * directions to a single reflection-based converter. The class is package-private, so only code in
 * this package can create it.
 */
package com.syratec.sat.rest.vccconfig;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.vccconfig.VccConfigItem;

class VccConfigRestItemConverter implements RestItemConverter<VccConfigItem, VccConfigRestItem> {

    ReflectionConverter<VccConfigItem, VccConfigRestItem> converter =
            new ReflectionConverter<>(VccConfigItem.class, VccConfigRestItem.class);

    @Override
    public VccConfigRestItem convertToRest(VccConfigItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    /**
     * Copies onto the existing crudItem in place rather than building a new item.
     */
    @Override
    public void convertFromRest(VccConfigRestItem restItem, VccConfigItem crudItem)
            throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
