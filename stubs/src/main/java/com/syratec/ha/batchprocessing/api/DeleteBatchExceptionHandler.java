// Stand-in for the platform's HA manager batch-processing API: the callbacks for each reason deleting a batch can fail.
package com.syratec.ha.batchprocessing.api;

public interface DeleteBatchExceptionHandler {

    void handleBatchNotFound(MigrationBatchNotFoundException e);

    void handleCanNotDeleteBatchWithMigratingDomains(CanNotDeleteBatchWithMigratingDomainsException e);

    void handleUnexpectedException(String message, BatchException e);
}
