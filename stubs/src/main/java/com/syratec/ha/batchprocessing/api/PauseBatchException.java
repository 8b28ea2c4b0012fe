// Stand-in for the platform's HA manager batch-processing API: pausing or resuming a batch failed; handle() calls the handler's callback for the reason.
package com.syratec.ha.batchprocessing.api;

public class PauseBatchException extends Exception {

    private static final long serialVersionUID = 1L;

    private final BatchException reason;

    public PauseBatchException(BatchException reason) {
        super(reason.getMessage(), reason);
        this.reason = reason;
    }

    public void handle(PauseBatchExceptionHandler handler) {
        if (reason instanceof MigrationBatchNotFoundException) {
            handler.handleBatchNotFound((MigrationBatchNotFoundException) reason);
        } else {
            handler.handleUnexpectedException(reason.getMessage(), reason);
        }
    }
}
