/*
 * Converts between MigrationBatchCRUDItem and MgrMigrationBatchRestItem for the MGR REST handler,
 * using a ReflectionConverter for the fields the two classes share. Toward REST it also sets the
 * target data center id, taken from the CRUD item's nested target data center and converted to a
 * REST id string. Toward the CRUD item, only the reflection copy runs.
 */
package com.syratec.sat.rest.migrationbatch.mgr;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

class MgrMigrationBatchRestItemConverter implements RestItemConverter<MigrationBatchCRUDItem, MgrMigrationBatchRestItem> {

    private final ReflectionConverter<MigrationBatchCRUDItem, MgrMigrationBatchRestItem> converter = new ReflectionConverter<>(
            MigrationBatchCRUDItem.class,
            MgrMigrationBatchRestItem.class
    );

    private StringToLongIdConverter idConverter = new StringToLongIdConverter();

    @Override
    public MgrMigrationBatchRestItem convertToRest(MigrationBatchCRUDItem crudItem) {
        MgrMigrationBatchRestItem restItem = converter.convertToRest(crudItem);
        // Without a target data center, the id keeps whatever value the reflection copy left in
        // it.
        if (crudItem.getMgrTargetDataCenter() != null) {
            restItem.setTargetDataCenterId(idConverter.convertToRest(crudItem.getMgrTargetDataCenter().getId()));
        }
        return restItem;
    }

    @Override
    public void convertFromRest(MgrMigrationBatchRestItem restItem, MigrationBatchCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
