/*
 * A KnownException that also carries the id of the component it relates to. factory and wrap both
 * turn an existing KnownException into this type, reusing its message and keeping it as the cause.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

import java.util.function.Function;

/**
 * Known exception that carries the id of the component it relates to.
 */
public class ComponentKnownException extends KnownException {

    private final String componentId;

    public ComponentKnownException(String componentId, String message) {
        super(message);
        this.componentId = componentId;
    }


    public ComponentKnownException(String componentId, String message, Throwable cause) {
        super(message, cause);
        this.componentId = componentId;
    }

    /**
     * The message is built with String.format, so ("x", "bad %s", "port") gives "bad port". A call
     * whose third argument is a Throwable selects the cause constructor instead of this one.
     */
    public ComponentKnownException(String componentId, String fmtMessage, Object... fmtArgs) {
        super(String.format(fmtMessage, fmtArgs));
        this.componentId = componentId;
    }

    public ComponentKnownException(String componentId, KnownException e) {
        super(e.getMessage(), e);
        this.componentId = componentId;
    }

    /**
     * @return the componentId
     */
    public String getComponentId() {
        return componentId;
    }

    @Override
    public String toString() {
        return super.toString() + "; componentId = " + componentId;
    }
    
    public static Function<KnownException, ComponentKnownException> factory(String componentId) {
        return e -> new ComponentKnownException(componentId, e);
    }
    
    /**
     * Only KnownException is converted, and runtime exceptions pass through unchanged. A
     * ComponentKnownException thrown inside the callable is itself a KnownException, so it gets
     * wrapped again with this componentId.
     */
    public static void wrap(String componentId, VoidCallable callable) throws ComponentKnownException {
        try {
            callable.call();
        } catch (KnownException ex) {
            throw new ComponentKnownException(componentId, ex);
        }

    }
    
    public interface VoidCallable {
        void call() throws KnownException;
    }
}
