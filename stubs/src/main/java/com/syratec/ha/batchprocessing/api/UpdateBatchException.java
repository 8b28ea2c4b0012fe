// Stand-in for the platform's HA manager batch-processing API: updating a batch failed; handle() calls the handler's callback for the reason.
package com.syratec.ha.batchprocessing.api;

public class UpdateBatchException extends Exception {

    private static final long serialVersionUID = 1L;

    private final BatchException reason;

    public UpdateBatchException(BatchException reason) {
        super(reason.getMessage(), reason);
        this.reason = reason;
    }

    public void handle(UpdateBatchExceptionHandler handler) {
        if (reason instanceof MigrationBatchNotFoundException) {
            handler.handleBatchNotFound((MigrationBatchNotFoundException) reason);
        } else if (reason instanceof BatchNameAlreadyUsedException) {
            handler.handleBatchNameAlreadyUsed((BatchNameAlreadyUsedException) reason);
        } else {
            throw new IllegalStateException(reason);
        }
    }
}
