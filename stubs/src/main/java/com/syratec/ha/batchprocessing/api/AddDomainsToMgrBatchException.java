// Stand-in for the platform's HA manager batch-processing API: adding domains to a geo-redundancy (MGR) batch failed; handle() calls the handler's callback for the reason.
package com.syratec.ha.batchprocessing.api;

public class AddDomainsToMgrBatchException extends Exception {

    private static final long serialVersionUID = 1L;

    private final BatchException reason;

    public AddDomainsToMgrBatchException(BatchException reason) {
        super(reason.getMessage(), reason);
        this.reason = reason;
    }

    public void handle(AddDomainsToMgrBatchExceptionHandler handler) {
        if (reason instanceof MigrationBatchNotFoundException) {
            handler.handleBatchNotFound((MigrationBatchNotFoundException) reason);
        } else if (reason instanceof IncorrectBatchTypeException) {
            handler.handleIncorrectBatchType((IncorrectBatchTypeException) reason);
        } else if (reason instanceof BatchExpiredToAddException) {
            handler.handleBatchExpiredToAddException((BatchExpiredToAddException) reason);
        } else if (reason instanceof CanNotFindDataCenterException) {
            handler.handleCanNotFindDataCenterException((CanNotFindDataCenterException) reason);
        } else if (reason instanceof ProviderCoordinatorIsNotStartedException) {
            handler.handleProviderCoordinatorIsNotStarted((ProviderCoordinatorIsNotStartedException) reason);
        } else if (reason instanceof CoordinatorProviderIsNotSetException) {
            handler.handleCoordinatorProviderIsNotSet((CoordinatorProviderIsNotSetException) reason);
        } else {
            handler.handleUnexpectedException(reason.getMessage(), reason);
        }
    }
}
