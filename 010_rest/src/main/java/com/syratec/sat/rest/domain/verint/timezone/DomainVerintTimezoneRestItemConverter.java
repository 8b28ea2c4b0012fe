package com.syratec.sat.rest.domain.verint.timezone;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.wfm.timezone.DomainVerintTimezoneCRUDItem;
import com.syratec.sat.rest.RestItemConverter;

/**
 * Instances of this class convert the data from the CRUD item of the bussines logic layer to the REST item that can be
 * exchanged between client and server over REST interface.
 */
class DomainVerintTimezoneRestItemConverter implements RestItemConverter<DomainVerintTimezoneCRUDItem, DomainVerintTimezoneRestItem> {

    /**
     * Only id and name are copied. The item must not be null, because its getters are called
     * directly.
     */
    @Override
    public DomainVerintTimezoneRestItem convertToRest(DomainVerintTimezoneCRUDItem item) {
        return new DomainVerintTimezoneRestItem(
                item.getId(),
                item.getName()
        );
    }

    /**
     * Overwrites id and name of the given crudItem in place and leaves its other fields unchanged.
     */
    @Override
    public void convertFromRest(DomainVerintTimezoneRestItem restItem, DomainVerintTimezoneCRUDItem crudItem) throws KnownException {
        crudItem.setId(restItem.getId());
        crudItem.setName(restItem.getName());
    }
}
