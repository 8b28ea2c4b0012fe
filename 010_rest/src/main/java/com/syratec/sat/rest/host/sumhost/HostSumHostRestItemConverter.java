/*
 * Converts between the CRUD item and the REST item for host to sum host relations by delegating
 * both directions to a reflection-based converter built for this pair of classes.
 */
package com.syratec.sat.rest.host.sumhost;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sumhost.HostSumHostRankCRUDItem;

public class HostSumHostRestItemConverter implements RestItemConverter<HostSumHostRankCRUDItem, HostSumHostRestItem> {
    /**
     * Built once per converter instance and reused for every conversion in both directions.
     */
    private final ReflectionConverter<HostSumHostRankCRUDItem, HostSumHostRestItem> converter = new ReflectionConverter<>(HostSumHostRankCRUDItem.class,
            HostSumHostRestItem.class);

    @Override
    public HostSumHostRestItem convertToRest(HostSumHostRankCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(HostSumHostRestItem restItem, HostSumHostRankCRUDItem crudItem) throws KnownException {
        // Fills the given CRUD item in place instead of returning a new one; the caller supplies
        // the target.
        converter.convertFromRest(restItem, crudItem);
    }
}
