/*
 * Saves changes to a migration batch through the HA manager service, tagged with the logged-in
 * user's operation origin, and turns the service's update failures into the application's own
 * runtime exceptions.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.MigrationBatch;
import com.syratec.ha.batchprocessing.api.BatchNameAlreadyUsedException;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.UpdateBatchException;
import com.syratec.ha.batchprocessing.api.UpdateBatchExceptionHandler;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.SatEntity;
import com.syratec.sat.seam.Components;

public class UpdateMigrationBatchOperation {
    private Components components = new Components();

    public void perform(HaManagerServiceMBean service, MigrationBatch item) {
        try {
            // The logged-in user is read on every call, so a user must be logged in when this
            // runs.
            service.updateMigrationBatch(item, components.loggedInUser().getOperationOrigin());
        } catch (UpdateBatchException e) {
            e.handle(new UpdateBatchExceptionHandler() {
                @Override
                public void handleBatchNotFound(MigrationBatchNotFoundException ex) {
                    // Rethrown as the application's MigrationBatchNotFoundException, carrying the
                    // batch id reported by the service.
                    throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(ex.getBatchId());
                }

                @Override
                public void handleBatchNameAlreadyUsed(BatchNameAlreadyUsedException ex) {
                    // A duplicate name becomes a KnownRuntimeException whose message names the
                    // migration batch entity and the conflicting batch name.
                    throw new KnownRuntimeException(DBObjectAlreadyExists.formatMsg(SatEntity.MIGRATION_BATCH, ex.getBatchName()));
                }
            });
            // Reached only if handle returns without either handler throwing, so the catch block
            // never ends silently.
            throw new RuntimeException("unexpected case");
        }
    }
}
