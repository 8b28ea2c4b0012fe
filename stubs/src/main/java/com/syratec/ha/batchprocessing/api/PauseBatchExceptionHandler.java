// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason pausing or resuming a batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface PauseBatchExceptionHandler {

    void handleBatchNotFound(MigrationBatchNotFoundException e);

    void handleUnexpectedException(String message, BatchException e);
}
