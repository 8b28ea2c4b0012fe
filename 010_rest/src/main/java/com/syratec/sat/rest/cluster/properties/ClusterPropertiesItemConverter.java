/*
 * Converts cluster property items between their CRUD form and REST form by handing both directions
 * to one reflection-based converter built for that class pair.
 */
package com.syratec.sat.rest.cluster.properties;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.cluster.properties.ClusterPropertiesCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class ClusterPropertiesItemConverter implements RestItemConverter<ClusterPropertiesCRUDItem, ClusterPropertiesRestItem> {

    /**
     * Built once per converter instance; convertFromRest fills the CRUD item the caller passes in
     * rather than returning a new one.
     */
    private final ReflectionConverter<ClusterPropertiesCRUDItem, ClusterPropertiesRestItem> converter =
            new ReflectionConverter<>(ClusterPropertiesCRUDItem.class, ClusterPropertiesRestItem.class);

    @Override
    public ClusterPropertiesRestItem convertToRest(ClusterPropertiesCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(ClusterPropertiesRestItem restItem, ClusterPropertiesCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
