/*
 * Converts between DNISCRUDItem and DnisRestItem by delegating to a reflection-based converter,
 * adding four read-only fields explicitly when building the REST item.
 */
package com.syratec.sat.rest.dnis;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dnis.DNISCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class DnisRestItemConverter implements RestItemConverter<DNISCRUDItem, DnisRestItem> {

    private final ReflectionConverter<DNISCRUDItem, DnisRestItem> converter = new ReflectionConverter<>(DNISCRUDItem.class, DnisRestItem.class);

    @Override
    public DnisRestItem convertToRest(DNISCRUDItem item) {
        DnisRestItem restItem = converter.convertToRest(item);
        // These four fields carry CrudMapping(ignore = true); convertFromRest has no matching
        // step, so they flow only outward.
        restItem.setMasterNumberId(item.getMasterNumberId());
        restItem.setPrimaryDataCenterNumberId(item.getPrimaryDataCenterNumberId());
        restItem.setDateAssigned(item.getDateAssigned());
        restItem.setDateAvailable(item.getDateAvailable());
        return restItem;
    }

    @Override
    public void convertFromRest(DnisRestItem restItem, DNISCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
