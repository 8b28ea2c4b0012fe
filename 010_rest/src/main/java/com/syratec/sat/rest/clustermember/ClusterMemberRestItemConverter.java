/*
 * Converts cluster member items between CRUD and REST form by handing both directions to a
 * reflection-based converter created for the two classes.
 */
package com.syratec.sat.rest.clustermember;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.clustermember.ClusterMemberCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class ClusterMemberRestItemConverter implements RestItemConverter<ClusterMemberCRUDItem, ClusterMemberRestItem> {

    private final ReflectionConverter<ClusterMemberCRUDItem, ClusterMemberRestItem> converter =
            new ReflectionConverter<>(ClusterMemberCRUDItem.class, ClusterMemberRestItem.class);

    @Override
    public ClusterMemberRestItem convertToRest(ClusterMemberCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(ClusterMemberRestItem restItem, ClusterMemberCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
