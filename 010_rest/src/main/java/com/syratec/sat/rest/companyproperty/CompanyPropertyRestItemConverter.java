/*
 * Adapts CompanyPropertyItem and CompanyPropertyRestItem through an internal ReflectionConverter
 * instead of extending it, forwarding both directions unchanged.
 */
package com.syratec.sat.rest.companyproperty;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.companyProperty.CompanyPropertyItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CompanyPropertyRestItemConverter implements RestItemConverter<CompanyPropertyItem, CompanyPropertyRestItem> {
    /**
     * Built in the field initializer, so a field mismatch between the two classes throws as soon
     * as this converter is instantiated.
     */
    private ReflectionConverter<CompanyPropertyItem, CompanyPropertyRestItem> converter =
            new ReflectionConverter<>(CompanyPropertyItem.class, CompanyPropertyRestItem.class);

    @Override
    public CompanyPropertyRestItem convertToRest(CompanyPropertyItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(CompanyPropertyRestItem restItem, CompanyPropertyItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
