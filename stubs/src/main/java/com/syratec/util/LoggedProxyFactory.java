// Stand-in for the platform's utility library (com.syratec.util): a proxy that logs every call of a service.
package com.syratec.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.apache.log4j.Level;

public final class LoggedProxyFactory {

    private LoggedProxyFactory() {
    }

    public static <T> T createLoggedProxy(T service, Class<T> iface, Level level) {
        return createLoggedProxy(service, iface, org.apache.log4j.Logger.getLogger(iface), iface.getSimpleName(),
                level, level, Level.ERROR, true);
    }

    public static <T> T createLoggedProxy(T service, Class<T> iface, org.apache.log4j.Logger log, String name,
                                          Level callLevel, Level returnLevel, Level errorLevel) {
        return createLoggedProxy(service, iface, log, name, callLevel, returnLevel, errorLevel, true);
    }

    /**
     * Every call is logged at callLevel with its arguments, its result at returnLevel, and an exception it throws
     * at errorLevel (with its stack trace when logStackTrace) before it is rethrown unchanged.
     */
    public static <T> T createLoggedProxy(final T service, Class<T> iface, final org.apache.log4j.Logger log,
                                          final String name, final Level callLevel, final Level returnLevel,
                                          final Level errorLevel, final boolean logStackTrace) {
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (p, method, args) -> {
            String call = name + "." + method.getName() + (args == null ? "()" : Arrays.deepToString(args));
            if (log.isEnabledFor(callLevel)) {
                log.log(callLevel, "calling " + call);
            }
            try {
                method.setAccessible(true);
                Object result = method.invoke(service, args);
                if (log.isEnabledFor(returnLevel)) {
                    log.log(returnLevel, "returned " + call + ": " + result);
                }
                return result;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (logStackTrace) {
                    log.log(errorLevel, "failed " + call, cause);
                } else {
                    log.log(errorLevel, "failed " + call + ": " + cause);
                }
                throw cause;
            }
        });
        return iface.cast(proxy);
    }
}
