// Stand-in for the platform's HA manager batch-processing API: removing units from a batch failed; handle() calls the handler's callback for the reason.
package com.syratec.ha.batchprocessing.api;

public class RemoveMigrationsException extends Exception {

    private static final long serialVersionUID = 1L;

    private final BatchException reason;

    public RemoveMigrationsException(BatchException reason) {
        super(reason.getMessage(), reason);
        this.reason = reason;
    }

    public void handle(RemoveMigrationsExceptionHandler handler) {
        if (reason instanceof MigrationBatchNotFoundException) {
            handler.handleBatchNotFound((MigrationBatchNotFoundException) reason);
        } else if (reason instanceof IncorrectBatchTypeException) {
            handler.handleIncorrectBatchType((IncorrectBatchTypeException) reason);
        } else {
            handler.handleUnexpectedException(reason.getMessage(), reason);
        }
    }
}
