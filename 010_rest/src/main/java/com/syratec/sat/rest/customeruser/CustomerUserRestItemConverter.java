/*
 * Adapts a reflection-based converter between CustomerUserCRUDItem and CustomerUserRestItem to the
 * RestItemConverter interface, delegating both directions to one instance built for the two
 * classes.
 */
package com.syratec.sat.rest.customeruser;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.customeruser.CustomerUserCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CustomerUserRestItemConverter implements RestItemConverter<CustomerUserCRUDItem, CustomerUserRestItem> {
    private ReflectionConverter<CustomerUserCRUDItem, CustomerUserRestItem> converter;

    CustomerUserRestItemConverter() {
        converter = new ReflectionConverter<>(CustomerUserCRUDItem.class, CustomerUserRestItem.class);
    }

    @Override
    public CustomerUserRestItem convertToRest(CustomerUserCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(CustomerUserRestItem restItem, CustomerUserCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
