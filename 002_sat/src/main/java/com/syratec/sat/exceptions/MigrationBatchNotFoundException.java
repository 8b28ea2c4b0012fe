package com.syratec.sat.exceptions;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownRuntimeException;

/**
 * The migration batch an operation is about does not exist (or is not of the batch type the operation is for).
 */
public class MigrationBatchNotFoundException extends KnownRuntimeException {

    static final String MSG_NOT_FOUND = "There is no Migration Batch with id = %1$s";
    static final String MSG_NOT_FOUND_OF_TYPE = "There is no %1$s Migration Batch with id = %2$s";

    private final long batchId;

    public MigrationBatchNotFoundException(long batchId) {
        super(String.format(MSG_NOT_FOUND, batchId));
        this.batchId = batchId;
    }

    public MigrationBatchNotFoundException(MigrationBatchType batchType, long batchId) {
        super(String.format(MSG_NOT_FOUND_OF_TYPE, batchType == null ? null : batchType.getUiName(), batchId));
        this.batchId = batchId;
    }

    public long getBatchId() {
        return batchId;
    }
}
