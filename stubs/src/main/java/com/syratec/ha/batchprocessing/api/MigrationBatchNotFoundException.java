// Stand-in for the platform's HA manager batch-processing API: no migration batch has the id asked for.
package com.syratec.ha.batchprocessing.api;

public class MigrationBatchNotFoundException extends BatchException {

    private static final long serialVersionUID = 1L;

    private final long batchId;

    public MigrationBatchNotFoundException(long batchId) {
        super(String.format("Migration batch %s not found", batchId));
        this.batchId = batchId;
    }

    public long getBatchId() {
        return batchId;
    }
}
