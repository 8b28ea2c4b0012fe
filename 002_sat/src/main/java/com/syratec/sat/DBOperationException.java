package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/**
 * DBOperationException should be subclasses to indicate DB related exceptions.
 * For unexpected situations use some subtypes of java.lang.RuntimeException.
 *
 */
public class DBOperationException extends KnownException {

    static final long serialVersionUID = 20070320L;

    /**
     * Constructors are protected, so only subclasses or classes in this package can create it.
     */
    protected DBOperationException(String message, Throwable cause) {
        super(message, cause);
    }

    protected DBOperationException(String message) {
        super(message);
    }

}
