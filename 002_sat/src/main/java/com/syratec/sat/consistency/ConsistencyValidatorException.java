/*
 * Unchecked exception that wraps a KnownException as its cause and also keeps it typed, so
 * getKnownCause returns it without a cast.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.KnownException;

public class ConsistencyValidatorException extends RuntimeException {

    private final KnownException knownCause;

    public ConsistencyValidatorException(KnownException e) {
        super(e);
        knownCause = e;
    }

    public KnownException getKnownCause() {
        return knownCause;
    }

}
