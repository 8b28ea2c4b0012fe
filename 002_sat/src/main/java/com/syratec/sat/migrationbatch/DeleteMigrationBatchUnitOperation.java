/*
 * Removes the chosen units from a batch of a given type through the service's removeMigrations
 * call. The checked RemoveMigrationsException is translated into unchecked module exceptions by an
 * anonymous handler. As an ITypedMigrationBatchOperation, bindMigrationType can fix the batch type
 * and yield an untyped IMigrationBatchOperation.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.IncorrectBatchTypeException;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.RemoveMigrationsException;
import com.syratec.ha.batchprocessing.api.RemoveMigrationsExceptionHandler;
import com.syratec.ha.migration.MigrationBatchType;

import java.util.Collection;
import java.util.HashSet;

public class DeleteMigrationBatchUnitOperation implements ITypedMigrationBatchOperation<Long> {
    @Override
    public MigrationBatchOperationResult perform(HaManagerServiceMBean service,
                                                 MigrationBatchType migrationBatchType,
                                                 long migrationBatchId, Collection<Long> units) {

        try {
            // Copying into a HashSet drops duplicate ids before the call, so [5, 5, 7] is sent as
            // {5, 7}. Order is not kept.
            return service.removeMigrations(migrationBatchType, migrationBatchId, new HashSet<>(units));
        } catch (RemoveMigrationsException e) {
            e.handle(new RemoveMigrationsExceptionHandler() {
                @Override
                public void handleBatchNotFound(MigrationBatchNotFoundException e) {
                    // The exception is built from the caller's type and id, not from fields of the
                    // service exception.
                    throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(migrationBatchType, migrationBatchId);
                }

                @Override
                public void handleIncorrectBatchType(IncorrectBatchTypeException e) {
                    // A batch of the wrong type is reported exactly like a missing batch, so
                    // callers cannot tell the two cases apart.
                    throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(migrationBatchType, migrationBatchId);
                }

                @Override
                public void handleUnexpectedException(String message, BatchException e) {
                    throw new RuntimeException(e);
                }
            });
            // Runs only if handle returns without throwing, and keeps the service exception as the
            // cause.
            throw new RuntimeException("Unexpected exception caught", e);
        }
    }
}
