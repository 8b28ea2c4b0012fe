/*
 * Converts blacklisted-password items between the CRUD and REST forms by handing both directions
 * to one reflection-based converter. Field names and annotations such as CrudMapping on the REST
 * item decide how fields pair up.
 */
package com.syratec.sat.rest.blacklistpassword;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.blacklistpassword.BlacklistedPasswordCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class BlacklistedPasswordRestItemConverter implements RestItemConverter<BlacklistedPasswordCRUDItem, BlacklistedPasswordRestItem> {
    /**
     * Built once for each converter instance from the two classes and shared by both methods.
     */
    private final ReflectionConverter<BlacklistedPasswordCRUDItem, BlacklistedPasswordRestItem> converter =
            new ReflectionConverter<>(BlacklistedPasswordCRUDItem.class, BlacklistedPasswordRestItem.class);

    @Override
    public BlacklistedPasswordRestItem convertToRest(BlacklistedPasswordCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(BlacklistedPasswordRestItem restItem, BlacklistedPasswordCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
