/*
 * An operation on a batch's units that also needs the batch type.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.MigrationBatchType;

import java.util.Collection;

public interface ITypedMigrationBatchOperation<T> {
    MigrationBatchOperationResult perform(HaManagerServiceMBean service,
                                          MigrationBatchType migrationBatchType,
                                          long migrationBatchId, Collection<T> units);

    default IMigrationBatchOperation<T> bindMigrationType(MigrationBatchType migrationBatchType) {
        // The lambda captures the type. If the bound type is T, perform(s, 12, u) on the result
        // calls perform(s, T, 12, u) here.
        return (service, migrationBatchId, units) -> perform(service, migrationBatchType, migrationBatchId, units);
    }
}
