/*
 * Sends a pause or resume request for one migration batch to the HA manager service, tagged with
 * the logged-in user's operation origin, and turns the service's pause failures into runtime
 * exceptions; pause and resume only fix the flag passed to perform.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.PauseBatchException;
import com.syratec.ha.batchprocessing.api.PauseBatchExceptionHandler;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SatEntity;
import com.syratec.sat.seam.Components;

public class PauseMigrationBatchOperation {
    private Components components = new Components();

    public void perform(HaManagerServiceMBean haManagerService, long migrationBatchId, boolean pause) {
        try {
            // The operation origin is read from the logged-in user on every call, so a user must
            // be logged in when this runs.
            haManagerService.pauseBatch(migrationBatchId, pause, components.loggedInUser().getOperationOrigin());
        } catch (PauseBatchException ex) {
            // handle dispatches to one of the handler methods below, and both of them throw, so a
            // recognised failure leaves through the handler.
            ex.handle(new PauseBatchExceptionHandler() {
                @Override
                public void handleBatchNotFound(MigrationBatchNotFoundException e) {
                    // A missing batch becomes a KnownRuntimeException whose message is formatted
                    // from the migration batch entity and the requested id.
                    throw new KnownRuntimeException(DBObjectNotFoundException.formatMsg(SatEntity.MIGRATION_BATCH, migrationBatchId));
                }

                @Override
                public void handleUnexpectedException(String exMessage, BatchException batchEx) {
                    throw new RuntimeException(batchEx);
                }
            });
            // Reached only if handle returns without throwing, so the catch block never ends
            // silently.
            throw new RuntimeException("unexpected case");
        }
    }

    public void pause(HaManagerServiceMBean haManagerService, long migrationBatchId) {
        perform(haManagerService, migrationBatchId, true);
    }

    public void resume(HaManagerServiceMBean haManagerService, long migrationBatchId) {
        perform(haManagerService, migrationBatchId, false);
    }
}
