// Stand-in for the platform's HA manager batch-processing API: the batch still has units being migrated.
package com.syratec.ha.batchprocessing.api;

public class CanNotDeleteBatchWithMigratingDomainsException extends BatchException {

    private static final long serialVersionUID = 1L;

    private final long batchId;

    public CanNotDeleteBatchWithMigratingDomainsException(long batchId) {
        super(String.format("Migration batch %s has units in progress", batchId));
        this.batchId = batchId;
    }

    public long getBatchId() {
        return batchId;
    }
}
