package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownRuntimeException;

/**
 * The data center a migration batch is for does not exist.
 */
public class MigrationBatchDataCenterNotFoundException extends KnownRuntimeException {

    static final String MSG_DATA_CENTER_NOT_FOUND = "There is no Data Center with id = %1$s for the Migration Batch";

    public MigrationBatchDataCenterNotFoundException(long dataCenterId) {
        super(String.format(MSG_DATA_CENTER_NOT_FOUND, dataCenterId));
    }
}
