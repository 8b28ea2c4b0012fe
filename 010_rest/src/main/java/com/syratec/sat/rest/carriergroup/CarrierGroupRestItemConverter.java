/*
 * Converts carrier group items both ways between their CRUD and REST forms by handing each call to
 * a reflection-based converter built for those two classes.
 */
package com.syratec.sat.rest.carriergroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.carriergroup.CarrierGroupGeneralCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CarrierGroupRestItemConverter implements RestItemConverter<CarrierGroupGeneralCRUDItem, CarrierGroupRestItem> {

    /**
     * Built once per converter instance from the two classes, then reused for every conversion.
     */
    private final ReflectionConverter<CarrierGroupGeneralCRUDItem, CarrierGroupRestItem> converter =
            new ReflectionConverter<>(CarrierGroupGeneralCRUDItem.class, CarrierGroupRestItem.class);

    @Override
    public CarrierGroupRestItem convertToRest(CarrierGroupGeneralCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(CarrierGroupRestItem restItem, CarrierGroupGeneralCRUDItem crudItem) throws KnownException {
        // Fills the given CRUD item in place from the REST item rather than returning a new one.
        converter.convertFromRest(restItem, crudItem);
    }
}
