// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason force-completing migrations of a batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface ForceCompleteExceptionHandler {

    void handleBatchNotFound(MigrationBatchNotFoundException e);

    void handleIncorrectBatchType(IncorrectBatchTypeException e);

    void handleUnexpectedException(String message, BatchException e);
}
