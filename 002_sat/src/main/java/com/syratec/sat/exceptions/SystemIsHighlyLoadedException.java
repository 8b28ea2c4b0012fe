package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownException;

/**
 * An operation gave up after it was disturbed by concurrent changes too many times.
 */
public class SystemIsHighlyLoadedException extends KnownException {

    static final String MSG_HIGHLY_LOADED = "The system is highly loaded, the operation was interrupted by concurrent changes. Please try again later";

    public SystemIsHighlyLoadedException(Throwable cause) {
        super(MSG_HIGHLY_LOADED, cause);
    }
}
