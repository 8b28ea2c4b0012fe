// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason creating a local-migration batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface CreateLmBatchExceptionHandler {

    void handleBatchNameAlreadyUsed(BatchNameAlreadyUsedException e);

    void handleProviderCoordinatorIsNotStarted(ProviderCoordinatorIsNotStartedException e);

    void handleCoordinatorProviderIsNotSet(CoordinatorProviderIsNotSetException e);

    void handleUnexpectedException(String message, BatchException e);
}
