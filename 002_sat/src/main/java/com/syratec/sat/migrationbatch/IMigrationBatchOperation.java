/*
 * Runs an operation on a collection of units of an existing batch chosen by id. bindMigrationType
 * in ITypedMigrationBatchOperation produces instances of it.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;

import java.util.Collection;

public interface IMigrationBatchOperation<T> {
    MigrationBatchOperationResult perform(HaManagerServiceMBean haManagerService, long migrationBatchId, Collection<T> units);
}
