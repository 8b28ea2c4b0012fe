/*
 * Translates between the SBC entity CRUD item and its REST item for RestCRUD. Both directions are
 * handed to a single ReflectionConverter built for the two classes.
 */
package com.syratec.sat.rest.sbcentities;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sbcentity.SBCEntityGeneralCRUDItem;

public class SBCEntityRestItemConverter implements RestItemConverter<SBCEntityGeneralCRUDItem, SBCEntityRestItem> {

    /**
     * Built once per converter instance and reused for every conversion in either direction.
     */
    private final ReflectionConverter<SBCEntityGeneralCRUDItem, SBCEntityRestItem> converter =
            new ReflectionConverter<>(SBCEntityGeneralCRUDItem.class, SBCEntityRestItem.class);

    @Override
    public SBCEntityRestItem convertToRest(SBCEntityGeneralCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(SBCEntityRestItem restItem, SBCEntityGeneralCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
