/*
 * Wraps a listener in a proxy from GeneralProxy so each call on it runs inside its own Seam call
 * lifecycle.
 */
package com.syratec.sat.seam;

import com.syratec.util.proxy.GeneralProxy;
import com.syratec.util.proxy.MethodInvoker;
import com.syratec.util.proxy.SimpleMethodInvoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.contexts.Lifecycle;

@Name("seamAsyncListenerFactory")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class SeamAsyncListenerFactory {

    public <T> T create(T listener) {
        // The returned object is the proxy cast to T; calls pass through SimpleMethodInvoker
        // wrapped by the lifecycle invoker.
        return (T) GeneralProxy.create(listener,
            new LifecycleMethodInvoker(SimpleMethodInvoker.getInstance()));
    }

    /**
     * Wraps each invocation in a Seam call lifecycle.
     */
    private static class LifecycleMethodInvoker implements MethodInvoker {

        /**
         * Does the actual invocation once the call context exists.
         */
        private final MethodInvoker invoker;

        public LifecycleMethodInvoker(MethodInvoker invoker) {
            this.invoker = invoker;
        }

        @Override
        public Object invoke(Object object, Method method, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

            // beginCall sets up Seam contexts for the invocation, and endCall in finally tears
            // them down even when the target throws.
            Lifecycle.beginCall();
            try {
                return invoker.invoke(object, method, args);
            } finally {
                Lifecycle.endCall();
            }
        }
    }
}
