// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason removing units from a batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface RemoveMigrationsExceptionHandler {

    void handleBatchNotFound(MigrationBatchNotFoundException e);

    void handleIncorrectBatchType(IncorrectBatchTypeException e);

    void handleUnexpectedException(String message, BatchException e);
}
