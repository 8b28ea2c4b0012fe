/*
 * Force-completes the migrations of the chosen units in a typed batch through the service.
 * ForceCompleteException is translated by a named nested handler into unchecked module exceptions.
 * Unlike the removal operation, the id and type in those exceptions come from the service
 * exception, not from the caller's arguments.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.ForceCompleteException;
import com.syratec.ha.batchprocessing.api.ForceCompleteExceptionHandler;
import com.syratec.ha.batchprocessing.api.IncorrectBatchTypeException;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.MigrationBatchType;

import java.util.Collection;
import java.util.HashSet;

public class ForceCompleteMigrationBatchUnitOperation implements ITypedMigrationBatchOperation<Long> {
    static class ForceCompleteExceptionHandlerImpl implements ForceCompleteExceptionHandler {
        @Override
        public void handleBatchNotFound(MigrationBatchNotFoundException e) {
            throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(e.getBatchId());
        }

        @Override
        public void handleIncorrectBatchType(IncorrectBatchTypeException e) {
            // A wrong batch type becomes not-found. It carries the target type and batch id
            // reported by the service.
            throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(e.getTargetBatchType(),
                    e.getBatchId());
        }

        @Override
        public void handleUnexpectedException(String s, BatchException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult perform(HaManagerServiceMBean service,
                                                 MigrationBatchType migrationBatchType,
                                                 long migrationBatchId, Collection<Long> units) {
        try {
            // The HashSet removes duplicate unit ids before the call, for example [3, 3] is sent
            // as {3}.
            return service.forceCompleteMigrations(migrationBatchType, migrationBatchId, new HashSet<>(units));
        } catch (ForceCompleteException e) {
            e.handle(new ForceCompleteExceptionHandlerImpl());
            // Runs only if handle returns without throwing. The service exception stays attached
            // as the cause.
            throw new RuntimeException("Unexpected exception caught", e);
        }
    }
}
