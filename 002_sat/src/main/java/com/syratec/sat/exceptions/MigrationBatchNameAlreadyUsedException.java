/*
 * Known runtime error for a batch name that is already taken; for example, "Nightly" gives:
 * Migration Batch "Nightly" already exists.
 */
package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownRuntimeException;

/**
 * Another migration batch has the name given.
 */
public class MigrationBatchNameAlreadyUsedException extends KnownRuntimeException {

    static final String MSG_NAME_USED = "Migration Batch \"%1$s\" already exists";

    public MigrationBatchNameAlreadyUsedException(String batchName) {
        super(String.format(MSG_NAME_USED, batchName));
    }
}
