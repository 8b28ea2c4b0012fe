/*
 * Converts between MigrationBatchCRUDItem and MmMigrationBatchRestItem for the generic batch
 * helper. Both directions go to one ReflectionConverter built for these two classes.
 */
package com.syratec.sat.rest.migrationbatch.mm;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class MmMigrationBatchRestItemConverter implements RestItemConverter<MigrationBatchCRUDItem, MmMigrationBatchRestItem> {
    private final ReflectionConverter<MigrationBatchCRUDItem, MmMigrationBatchRestItem> converter =
            new ReflectionConverter<>(MigrationBatchCRUDItem.class, MmMigrationBatchRestItem.class);

    @Override
    public MmMigrationBatchRestItem convertToRest(MigrationBatchCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    /**
     * Writes the REST item's values into the given crudItem in place and returns nothing; failures
     * surface as KnownException.
     */
    @Override
    public void convertFromRest(MmMigrationBatchRestItem restItem, MigrationBatchCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
