/*
 * KnownException subtype used inside the TSM package for expected failures, such as a missing
 * host, board or channel, or a rejected D-channel. Each constructor passes its arguments to the
 * matching parent constructor.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.KnownException;

final class TSMKnownException extends KnownException {

    public TSMKnownException() {
    }

    public TSMKnownException(final String message) {
        super(message);
    }

    public TSMKnownException(final Throwable cause) {
        super(cause);
    }

    public TSMKnownException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
