/*
 * Converts between the CRUD bill rate item and its REST form by passing both directions to one
 * ReflectionConverter built for this class pair. convertFromRest writes into a CRUD item the
 * caller supplies and may throw KnownException.
 */
package com.syratec.sat.rest.dialplan.billrate;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class DialPlanBillRateRestItemConverter implements RestItemConverter<DialPlanBillRateCRUDItem, DialPlanBillRateRestItem> {

    /**
     * Built once per converter and shared by both methods.
     */
    private final ReflectionConverter<DialPlanBillRateCRUDItem, DialPlanBillRateRestItem> converter = new ReflectionConverter<>(
        DialPlanBillRateCRUDItem.class,
        DialPlanBillRateRestItem.class
    );

    @Override
    public DialPlanBillRateRestItem convertToRest(DialPlanBillRateCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(DialPlanBillRateRestItem restItem,
                                DialPlanBillRateCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
