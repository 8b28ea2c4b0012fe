package com.syratec.sat.exceptions;

import com.syratec.sat.OptimisticLockException;

/**
 * Interprets the runtime exceptions of EJB calls: an update that met another version of the object is an
 * {@link OptimisticLockException}; any other exception stays as it is.
 */
public class EjbExceptionHandler {

    /**
     * @param objectType type of the object the failed call was about
     * @return the exception to throw instead of <b>e</b>
     * @throws OptimisticLockException if <b>e</b> tells about a concurrent modification
     */
    public RuntimeException handle(String objectType, RuntimeException e) throws OptimisticLockException {
        OptimisticLockException.check(objectType, e);
        return e;
    }
}
