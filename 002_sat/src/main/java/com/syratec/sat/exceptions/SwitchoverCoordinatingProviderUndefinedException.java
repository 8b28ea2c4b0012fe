/*
 * Signals, as an unchecked known error, that a data center has no switchover coordinating
 * provider; the message names the data center, and a null name is formatted as "null".
 */
package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownRuntimeException;

/**
 * The data center has no provider set to coordinate switchovers.
 */
public class SwitchoverCoordinatingProviderUndefinedException extends KnownRuntimeException {

    static final String MSG_COORDINATING_PROVIDER_UNDEFINED = "Data Center \"%1$s\" has no switchover coordinating provider";

    public SwitchoverCoordinatingProviderUndefinedException(String dataCenterName) {
        super(String.format(MSG_COORDINATING_PROVIDER_UNDEFINED, dataCenterName));
    }
}
