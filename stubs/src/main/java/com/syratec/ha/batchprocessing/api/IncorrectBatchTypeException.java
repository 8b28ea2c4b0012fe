// Stand-in for the platform's HA manager batch-processing API: the batch exists but is of another type than the request's.
package com.syratec.ha.batchprocessing.api;

import com.syratec.ha.migration.MigrationBatchType;

public class IncorrectBatchTypeException extends BatchException {

    private static final long serialVersionUID = 1L;

    private final long batchId;
    private final MigrationBatchType targetBatchType;

    public IncorrectBatchTypeException(long batchId, MigrationBatchType targetBatchType) {
        super(String.format("Migration batch %s is not of type %s", batchId, targetBatchType));
        this.batchId = batchId;
        this.targetBatchType = targetBatchType;
    }

    public long getBatchId() {
        return batchId;
    }

    public MigrationBatchType getTargetBatchType() {
        return targetBatchType;
    }
}
