// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason adding domains to a local-migration batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface AddDomainsToLmBatchExceptionHandler {

    void handleBatchNotFound(MigrationBatchNotFoundException e);

    void handleIncorrectBatchType(IncorrectBatchTypeException e);

    void handleBatchExpiredToAddException(BatchExpiredToAddException e);

    void handleCanNotFindDataCenterException(CanNotFindDataCenterException e);

    void handleProviderCoordinatorIsNotStarted(ProviderCoordinatorIsNotStartedException e);

    void handleCoordinatorProviderIsNotSet(CoordinatorProviderIsNotSetException e);

    void handleUnexpectedException(String message, BatchException e);
}
