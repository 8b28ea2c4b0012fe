/*
 * Deletes a migration batch through the HA manager service for the logged-in user and turns the
 * service's checked delete failure into this module's unchecked exceptions. The caught
 * DeleteBatchException dispatches to the matching method of the nested handler, and every handler
 * method shown throws.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.CanNotDeleteBatchWithMigratingDomainsException;
import com.syratec.ha.batchprocessing.api.DeleteBatchException;
import com.syratec.ha.batchprocessing.api.DeleteBatchExceptionHandler;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.sat.exceptions.MigrationBatchInProgressException;
import com.syratec.sat.seam.Components;

public class DeleteMigrationBatchOperation {
    /**
     * Created with each instance and used only to read the logged-in user's operation origin,
     * which is sent with the delete call.
     */
    private Components components = new Components();

    public MigrationBatchOperationResult perform(HaManagerServiceMBean service, long migrationBatchId) {
        try {
            return service.deleteBatch(migrationBatchId, components.loggedInUser().getOperationOrigin());
        } catch (DeleteBatchException e) {
            e.handle(new DeleteBatchExceptionHandlerImpl());
            // Runs only if handle returns without throwing. It also gives the compiler a throw on
            // this path, where the method has no return value.
            throw new RuntimeException("unexpected case");
        }
    }

    static class DeleteBatchExceptionHandlerImpl implements DeleteBatchExceptionHandler {
        @Override
        public void handleBatchNotFound(MigrationBatchNotFoundException e) {
            // A missing batch becomes the module's own not-found exception, carrying the batch id
            // taken from the service exception.
            throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(e.getBatchId());
        }

        @Override
        public void handleCanNotDeleteBatchWithMigratingDomains(CanNotDeleteBatchWithMigratingDomainsException error) {
            // A batch that still has migrating domains cannot be deleted, and this surfaces to
            // callers as MigrationBatchInProgressException.
            throw new MigrationBatchInProgressException(error.getBatchId());
        }

        @Override
        public void handleUnexpectedException(String s, BatchException e) {
            throw new RuntimeException(e);
        }
    }
}
