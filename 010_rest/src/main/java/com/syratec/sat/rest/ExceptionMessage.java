/*
 * Application-scoped Seam component that picks a message for a throwable by walking its cause
 * chain.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.google.common.collect.Sets;

import java.util.Set;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("exceptionMessage")
@Scope(ScopeType.APPLICATION)
public class ExceptionMessage {
    private static final Set<Class<?>> KNOWN_CLASSES = Sets.newHashSet(KnownException.class, KnownRuntimeException.class);

    public String get(Throwable t) {
        // The first KnownException or KnownRuntimeException, or a subclass of either, found from
        // the outer throwable inward supplies the message. If none is found, the outer throwable's
        // own message is returned.
        for (Throwable e = t; e != null; e = e.getCause()) {
            Class<?> exceptionClass = e.getClass();
            if (KNOWN_CLASSES.stream().anyMatch(cls -> cls.isAssignableFrom(exceptionClass))) {
                return e.getMessage();
            }
        }

        return t.getMessage();
    }
}
