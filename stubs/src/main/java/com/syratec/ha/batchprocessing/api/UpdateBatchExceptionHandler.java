// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason updating a batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface UpdateBatchExceptionHandler {

    void handleBatchNotFound(MigrationBatchNotFoundException e);

    void handleBatchNameAlreadyUsed(BatchNameAlreadyUsedException e);
}
