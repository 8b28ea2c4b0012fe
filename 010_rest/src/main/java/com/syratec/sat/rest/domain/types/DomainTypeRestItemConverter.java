/*
 * Maps domain-type items between the CRUD and REST forms by delegating both directions to a shared
 * ReflectionConverter.
 */
package com.syratec.sat.rest.domain.types;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domaintype.DomainTypeCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class DomainTypeRestItemConverter implements RestItemConverter<DomainTypeCRUDItem, DomainTypeRestItem> {

    private ReflectionConverter<DomainTypeCRUDItem, DomainTypeRestItem> converter =
            new ReflectionConverter<>(DomainTypeCRUDItem.class, DomainTypeRestItem.class);

    @Override
    public DomainTypeRestItem convertToRest(DomainTypeCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(DomainTypeRestItem restItem, DomainTypeCRUDItem crudItem) throws KnownException {
        // Writes into the supplied crudItem rather than creating one; may throw KnownException.
        converter.convertFromRest(restItem, crudItem);
    }
}
