/*
 * Converts PSTN net cause mappings both ways between their CRUD and REST forms, handing each call
 * to a reflection-based converter built for those two classes.
 */
package com.syratec.sat.rest.carriergroup.pstnnetcausemapping;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class PstnNetCauseMappingRestItemConverter implements RestItemConverter<PstnNetCauseMappingCRUDItem, PstnNetCauseMappingRestItem> {
    /**
     * Built once per converter instance, then reused for every conversion.
     */
    private final ReflectionConverter<PstnNetCauseMappingCRUDItem, PstnNetCauseMappingRestItem> converter =
            new ReflectionConverter<>(PstnNetCauseMappingCRUDItem.class, PstnNetCauseMappingRestItem.class);

    @Override
    public PstnNetCauseMappingRestItem convertToRest(PstnNetCauseMappingCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(PstnNetCauseMappingRestItem restItem, PstnNetCauseMappingCRUDItem crudItem) throws KnownException {
        // Writes the REST item's values into the given CRUD item in place.
        converter.convertFromRest(restItem, crudItem);
    }
}
