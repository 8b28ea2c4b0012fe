/*
 * Translates between the handler's CRUD item and the REST item. Both directions are delegated to
 * one ReflectionConverter built for the two classes.
 */
package com.syratec.sat.rest.domain.retention.purgeschedule;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class DomainPurgeScheduleRestItemConverter implements RestItemConverter<DomainPurgeScheduleCRUDItem, DomainPurgeScheduleRestItem> {

    /**
     * Created once per converter and reused for every conversion in both directions.
     */
    private ReflectionConverter<DomainPurgeScheduleCRUDItem, DomainPurgeScheduleRestItem> converter =
            new ReflectionConverter<>(DomainPurgeScheduleCRUDItem.class, DomainPurgeScheduleRestItem.class);

    @Override
    public DomainPurgeScheduleRestItem convertToRest(DomainPurgeScheduleCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(DomainPurgeScheduleRestItem restItem, DomainPurgeScheduleCRUDItem crudItem) throws KnownException {
        // Fills the caller's existing crudItem in place instead of returning a new one; failures
        // surface as KnownException.
        converter.convertFromRest(restItem, crudItem);
    }
}
