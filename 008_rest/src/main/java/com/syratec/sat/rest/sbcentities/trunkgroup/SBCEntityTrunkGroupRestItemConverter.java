/*
 * Converts trunk group CRUD items to REST items and back by delegating both directions to one
 * ReflectionConverter built from the two class objects.
 */
package com.syratec.sat.rest.sbcentities.trunkgroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDItem;

public class SBCEntityTrunkGroupRestItemConverter
        implements RestItemConverter<SBCEntityTrunkGroupCRUDItem, SBCEntityTrunkGroupRestItem> {

    /**
     * Built once per converter instance and reused for every call in both directions.
     */
    private final ReflectionConverter<SBCEntityTrunkGroupCRUDItem, SBCEntityTrunkGroupRestItem> converter =
            new ReflectionConverter<>(SBCEntityTrunkGroupCRUDItem.class, SBCEntityTrunkGroupRestItem.class);

    @Override
    public SBCEntityTrunkGroupRestItem convertToRest(SBCEntityTrunkGroupCRUDItem item) {
        return converter.convertToRest(item);
    }

    /**
     * Writes into the crudItem the caller passes in instead of returning a new one; any
     * KnownException from the delegate propagates unchanged.
     */
    @Override
    public void convertFromRest(SBCEntityTrunkGroupRestItem restItem, SBCEntityTrunkGroupCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
