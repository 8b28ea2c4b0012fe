package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownRuntimeException;

/**
 * A migration batch can not be deleted while some of its units are migrating.
 */
public class MigrationBatchInProgressException extends KnownRuntimeException {

    static final String MSG_IN_PROGRESS = "Migration Batch (id = %1$s) can not be deleted as it has units in progress";

    public MigrationBatchInProgressException(long batchId) {
        super(String.format(MSG_IN_PROGRESS, batchId));
    }
}
