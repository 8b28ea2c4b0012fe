// Stand-in for the platform's HA manager batch-processing API: deleting a batch failed; handle() calls the handler's callback for the reason.
package com.syratec.ha.batchprocessing.api;

public class DeleteBatchException extends Exception {

    private static final long serialVersionUID = 1L;

    private final BatchException reason;

    public DeleteBatchException(BatchException reason) {
        super(reason.getMessage(), reason);
        this.reason = reason;
    }

    public void handle(DeleteBatchExceptionHandler handler) {
        if (reason instanceof MigrationBatchNotFoundException) {
            handler.handleBatchNotFound((MigrationBatchNotFoundException) reason);
        } else if (reason instanceof CanNotDeleteBatchWithMigratingDomainsException) {
            handler.handleCanNotDeleteBatchWithMigratingDomains((CanNotDeleteBatchWithMigratingDomainsException) reason);
        } else {
            handler.handleUnexpectedException(reason.getMessage(), reason);
        }
    }
}
