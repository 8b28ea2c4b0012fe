package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownRuntimeException;

/**
 * The VCC coordinator of the provider that coordinates a migration is not running.
 */
public class VccCoordinatorNotStartedException extends KnownRuntimeException {

    static final String MSG_COORDINATOR_NOT_STARTED = "VCC coordinator of provider \"%1$s\" is not started";

    public VccCoordinatorNotStartedException(String providerName) {
        super(String.format(MSG_COORDINATOR_NOT_STARTED, providerName));
    }
}
