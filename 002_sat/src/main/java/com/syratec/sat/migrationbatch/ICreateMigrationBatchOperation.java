/*
 * Creates a new batch with a name and priority from a collection of items through the HA manager
 * service. MigrationBatchActionPerformer uses it when the batch parameters are marked new.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.MigrationBatchPriority;

import java.util.Collection;

public interface ICreateMigrationBatchOperation<T> {
    MigrationBatchOperationResult perform(HaManagerServiceMBean service,
                                          String batchName, MigrationBatchPriority priority,
                                          Collection<T> items);
}
