package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.consistency.ConsistencyValidatorException;

/**
 * Interprets the runtime exceptions of EJB calls: an update that met another version of the object is an
 * {@link OptimisticLockException}; what the consistency validators found at commit is the {@link KnownRuntimeException}
 * of their message (the screens show it as their message too); any other exception stays as it is.
 */
public class EjbExceptionHandler {

    /**
     * @param objectType type of the object the failed call was about
     * @return the exception to throw instead of <b>e</b>
     * @throws OptimisticLockException if <b>e</b> tells about a concurrent modification
     */
    public RuntimeException handle(String objectType, RuntimeException e) throws OptimisticLockException {
        OptimisticLockException.check(objectType, e);
        if (e instanceof ConsistencyValidatorException) {
            KnownException found = ((ConsistencyValidatorException) e).getKnownCause();
            return new KnownRuntimeException(found.getMessage(), found).setCode(found.getCode());
        }
        return e;
    }
}
