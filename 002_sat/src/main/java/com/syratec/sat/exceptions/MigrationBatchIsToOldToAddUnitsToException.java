package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.ISatEntity;

/**
 * Units can no longer be added to a migration batch that has expired.
 */
public class MigrationBatchIsToOldToAddUnitsToException extends KnownRuntimeException {

    static final String MSG_TOO_OLD = "Migration Batch (id = %1$s) is too old to add more %2$s units to it";

    public MigrationBatchIsToOldToAddUnitsToException(long batchId, ISatEntity unitEntity) {
        super(String.format(MSG_TOO_OLD, batchId, unitEntity.getItemName()));
    }
}
