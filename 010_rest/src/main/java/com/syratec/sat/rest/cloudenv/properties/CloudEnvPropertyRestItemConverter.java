/*
 * Converts between the CRUD and REST forms of a cloud environment property by passing both
 * directions to a ReflectionConverter built for the two classes.
 */
package com.syratec.sat.rest.cloudenv.properties;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CloudEnvPropertyRestItemConverter implements RestItemConverter<CloudEnvPropertyCRUDItem, CloudEnvPropertyRestItem> {
    /**
     * Created once per converter object and reused for every conversion in both directions.
     */
    private final ReflectionConverter<CloudEnvPropertyCRUDItem, CloudEnvPropertyRestItem> converter =
            new ReflectionConverter<>(CloudEnvPropertyCRUDItem.class, CloudEnvPropertyRestItem.class);

    @Override
    public CloudEnvPropertyRestItem convertToRest(CloudEnvPropertyCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(CloudEnvPropertyRestItem restItem, CloudEnvPropertyCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
