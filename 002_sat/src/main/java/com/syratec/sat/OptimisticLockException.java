/*
 * Signals a concurrent-modification conflict as a KnownException. It is raised either by comparing
 * entity versions or by recognising the container's failed-update message in an exception's cause
 * chain.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

import javax.ejb.EJBException;

public class OptimisticLockException extends KnownException {
    public static final String TXT_OPTIMISTIC_LOCK_MARKER = "JBAS018817: Update failed. Expected one affected row: rowsAffected=0, id=";

    public static <T, E extends T> void check(String entityType, T expectedVersion, E clientVersion)
            throws OptimisticLockException {
        // A null client version skips the check; otherwise, for example, expected 5 and client 4
        // throws.
        if (clientVersion != null && !clientVersion.equals(expectedVersion)) {
            throw new OptimisticLockException(entityType);
        }
    }

    public static void check(String entityType, RuntimeException e)
            throws OptimisticLockException {
        // Walks from e through every cause; if no EJBException carries the marker, the method
        // returns normally and the caller must handle e itself.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof EJBException && t.getMessage() != null &&
                    t.getMessage().startsWith(TXT_OPTIMISTIC_LOCK_MARKER)) {
                throw new OptimisticLockException(entityType, e);
            }
        }
    }

    /**
     * {0} was concurrently modified, you need to re-read {0} properties and apply your changes once more<br>
     * Params :<br>
     * {0} Type of the entity being modified
     */
    private static final String MSG_CONCURRENT_MODIFICATION = "%1$s was concurrently modified, you need to re-read %1$s properties and apply your changes once more";

    public OptimisticLockException(String entityType) {
        super(String.format(MSG_CONCURRENT_MODIFICATION, entityType));
    }

    /**
     * Keeps the original runtime exception as the cause.
     */
    private OptimisticLockException(String entityType, Throwable e) {
        super(String.format(MSG_CONCURRENT_MODIFICATION, entityType), e);
    }
}
