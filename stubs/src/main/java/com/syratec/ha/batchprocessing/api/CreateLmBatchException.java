// Stand-in for the platform's HA manager batch-processing API: creating a local-migration batch failed; handle() calls the handler's callback for the reason.
package com.syratec.ha.batchprocessing.api;

public class CreateLmBatchException extends Exception {

    private static final long serialVersionUID = 1L;

    private final BatchException reason;

    public CreateLmBatchException(BatchException reason) {
        super(reason.getMessage(), reason);
        this.reason = reason;
    }

    public void handle(CreateLmBatchExceptionHandler handler) {
        if (reason instanceof BatchNameAlreadyUsedException) {
            handler.handleBatchNameAlreadyUsed((BatchNameAlreadyUsedException) reason);
        } else if (reason instanceof ProviderCoordinatorIsNotStartedException) {
            handler.handleProviderCoordinatorIsNotStarted((ProviderCoordinatorIsNotStartedException) reason);
        } else if (reason instanceof CoordinatorProviderIsNotSetException) {
            handler.handleCoordinatorProviderIsNotSet((CoordinatorProviderIsNotSetException) reason);
        } else {
            handler.handleUnexpectedException(reason.getMessage(), reason);
        }
    }
}
