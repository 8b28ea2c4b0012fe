package com.syratec.sat.exceptions;

/**
 * An error SAT does not expect and can not explain to the user (a bug or a broken environment).
 */
public class InternalErrorRuntimeException extends RuntimeException {

    static final String MSG_INTERNAL_ERROR = "Internal error: %1$s";

    public InternalErrorRuntimeException(String message) {
        super(String.format(MSG_INTERNAL_ERROR, message));
    }

    public InternalErrorRuntimeException(Throwable cause) {
        super(String.format(MSG_INTERNAL_ERROR, cause == null ? null : cause.getMessage()), cause);
    }

    public InternalErrorRuntimeException(String message, Throwable cause) {
        super(String.format(MSG_INTERNAL_ERROR, message), cause);
    }
}
