/*
 * Converts between domain CRUD items and their REST form. A reflection converter copies the
 * matching fields, and dedicated converters handle the nested flags and the last active migration
 * batch unit, which the reflection pass does not set here.
 */
package com.syratec.sat.rest.domain;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.DomainFlagsCRUDItem;
import com.syratec.sat.domain.DomainItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.rest.migrationbatch.LastActiveMigrationBatchUnitRestItemConverter;

public class DomainRestItemConverter implements RestItemConverter<DomainItem, DomainRestItem> {

    private ReflectionConverter<DomainItem, DomainRestItem> converter;
    private DomainFlagsRestItemConverter flagsConverter;
    private LastActiveMigrationBatchUnitRestItemConverter lastActiveMigrationBatchUnitRestItemConverter;

    public DomainRestItemConverter() {
        converter = new ReflectionConverter<>(DomainItem.class, DomainRestItem.class);
        flagsConverter = new DomainFlagsRestItemConverter();
        lastActiveMigrationBatchUnitRestItemConverter = new LastActiveMigrationBatchUnitRestItemConverter();
    }

    @Override
    public DomainRestItem convertToRest(DomainItem crudItem) {
        DomainRestItem result = converter.convertToRest(crudItem);
        result.setFlags(flagsConverter.convertToRest(crudItem.getFlags()));
        // The domain id is passed along with the batch item so that the REST unit can be keyed to
        // this domain.
        result.setLastActiveMigrationBatchUnit(lastActiveMigrationBatchUnitRestItemConverter.convert(crudItem.getId(),
                crudItem.getLastActiveMigrationBatchItem()));
        return result;
    }

    @Override
    public void convertFromRest(DomainRestItem restItem, DomainItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
        // Every item coming from REST is marked to update only general properties.
        crudItem.setUpdateOnlyGeneralProperties(true);

        // Reuses the item's existing flags object when there is one, otherwise creates an empty
        // one, so the flags converter always has a non-null target to fill.
        DomainFlagsCRUDItem flags = crudItem.getFlags() != null ? crudItem.getFlags() : new DomainFlagsCRUDItem();
        flagsConverter.convertFromRest(restItem.getFlags(), flags);
        crudItem.setFlags(flags);
    }

}
