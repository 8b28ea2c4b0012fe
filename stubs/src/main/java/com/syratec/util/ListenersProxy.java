// Stand-in for the platform's utility library (com.syratec.util): a set of listeners reached through one proxy.
package com.syratec.util;

import com.google.common.base.Defaults;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners of one interface; {@link #proxy()} returns an object of that interface whose every call is
 * passed to each listener in turn (a failing listener is logged and does not stop the others).
 * A weak proxy holds its listeners through weak references, so a listener nobody else holds goes away.
 */
public final class ListenersProxy<T> {

    private final Class<?> listenerClass;
    private final org.apache.log4j.Logger log;
    private final boolean weak;
    private final List<Object> entries = new CopyOnWriteArrayList<>();
    private final T proxy;

    @SuppressWarnings("unchecked")
    private ListenersProxy(Class<?> listenerClass, org.apache.log4j.Logger log, boolean weak) {
        this.listenerClass = listenerClass;
        this.log = log != null ? log : org.apache.log4j.Logger.getLogger(ListenersProxy.class);
        this.weak = weak;
        this.proxy = (T) Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                (p, method, args) -> dispatch(p, method, args));
    }

    public static <T> ListenersProxy<T> create(Class<? super T> listenerClass) {
        return new ListenersProxy<>(listenerClass, null, false);
    }

    public static <T> ListenersProxy<T> create(Class<? super T> listenerClass, org.apache.log4j.Logger log) {
        return new ListenersProxy<>(listenerClass, log, false);
    }

    public static <T> ListenersProxy<T> createWeakProxy(Class<? super T> listenerClass, org.apache.log4j.Logger log) {
        return new ListenersProxy<>(listenerClass, log, true);
    }

    public T proxy() {
        return proxy;
    }

    public void addListener(T listener) {
        if (listener == null || getListeners().contains(listener)) {
            return;
        }
        entries.add(weak ? new WeakReference<Object>(listener) : listener);
    }

    public void removeListener(T listener) {
        for (Object entry : entries) {
            if (unwrap(entry) == listener || (unwrap(entry) != null && unwrap(entry).equals(listener))) {
                entries.remove(entry);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Collection<T> getListeners() {
        List<T> result = new ArrayList<>();
        for (Object entry : entries) {
            Object listener = unwrap(entry);
            if (listener == null) {
                entries.remove(entry);
            } else {
                result.add((T) listener);
            }
        }
        return result;
    }

    private static Object unwrap(Object entry) {
        return entry instanceof WeakReference ? ((WeakReference<?>) entry).get() : entry;
    }

    private Object dispatch(Object p, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return p == args[0];
                case "hashCode":
                    return System.identityHashCode(p);
                default:
                    return "ListenersProxy<" + listenerClass.getName() + ">" + getListeners();
            }
        }
        method.setAccessible(true);
        for (T listener : getListeners()) {
            try {
                method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                log.error("listener " + listener + " failed in " + method.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                log.error("listener " + listener + " can't be called: " + method.getName(), e);
            }
        }
        return Defaults.defaultValue(method.getReturnType());
    }
}
