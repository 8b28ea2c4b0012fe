// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason creating a geo-redundancy (MGR) batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface CreateMgrBatchExceptionHandler {

    void handleBatchNameAlreadyUsed(BatchNameAlreadyUsedException e);

    void handleCanNotFindDataCenterException(CanNotFindDataCenterException e);

    void handleProviderCoordinatorIsNotStarted(ProviderCoordinatorIsNotStartedException e);

    void handleCoordinatorProviderIsNotSet(CoordinatorProviderIsNotSetException e);

    void handleUnexpectedException(String message, BatchException e);
}
