// Stand-in for the platform's utility library (com.syratec.util.proxy): a proxy of all the target's interfaces.
package com.syratec.util.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GeneralProxy {

    private GeneralProxy() {
    }

    /** A proxy implementing every interface of the target; each call goes through the invoker to the target. */
    public static Object create(final Object target, final MethodInvoker invoker) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            collect(c, interfaces);
        }
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                (p, method, args) -> {
                    try {
                        return invoker.invoke(target, method, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static void collect(Class<?> c, Set<Class<?>> interfaces) {
        for (Class<?> i : c.getInterfaces()) {
            if (interfaces.add(i)) {
                collect(i, interfaces);
            }
        }
    }
}
