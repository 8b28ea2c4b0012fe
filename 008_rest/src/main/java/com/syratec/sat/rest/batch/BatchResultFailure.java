/*
 * Records why one batch entry, named by its reference id, failed, and can rethrow that cause
 * later.
 */
package com.syratec.sat.rest.batch;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@ToString
@AllArgsConstructor
@Getter
public class BatchResultFailure {
    private final String refId;
    private final Throwable cause;

    /**
     * A plain failure message is wrapped in a new KnownException so that throwException can
     * rethrow it unchanged.
     */
    public BatchResultFailure(String refId, String failure) {
        this(refId, new KnownException(failure));
    }

    /**
     * Runtime and KnownException causes are rethrown as they are. Any other throwable, such as
     * another checked exception or an Error, is wrapped in InternalErrorRuntimeException.
     */
    public void throwException() throws KnownException {
        if (cause instanceof RuntimeException)
            throw (RuntimeException) cause;

        if (cause instanceof KnownException)
            throw (KnownException) cause;

        throw new InternalErrorRuntimeException(cause);
    }
}
