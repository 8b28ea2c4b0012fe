/*
 * Converts service center data between the DataCenterCRUDItem model and its REST representation,
 * ServiceCenterRestItem, by handing both directions to a single ReflectionConverter created for
 * the two classes.
 */
package com.syratec.sat.rest.datacenter;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.datacenter.DataCenterCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class ServiceCenterRestItemConverter implements RestItemConverter<DataCenterCRUDItem, ServiceCenterRestItem> {

    /**
     * Built once for each converter instance and shared by both methods.
     */
    private final ReflectionConverter<DataCenterCRUDItem, ServiceCenterRestItem> converter =
            new ReflectionConverter<>(DataCenterCRUDItem.class, ServiceCenterRestItem.class);

    @Override
    public ServiceCenterRestItem convertToRest(DataCenterCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(ServiceCenterRestItem restItem, DataCenterCRUDItem crudItem) throws KnownException {
        // Writes into the supplied crudItem instead of returning a new item.
        converter.convertFromRest(restItem, crudItem);
    }
}
