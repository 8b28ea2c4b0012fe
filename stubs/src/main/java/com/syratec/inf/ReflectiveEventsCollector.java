// Stand-in for the platform's infrastructure module (com.syratec.inf): records the calls made on an event
// interface (as InvocationParams) and replays them on another implementation of it.
package com.syratec.inf;

import com.syratec.messenger.InvocationParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.function.Consumer;

public final class ReflectiveEventsCollector {

    private ReflectiveEventsCollector() {
    }

    public static <T> T createEventCollector(Class<T> eventInterface, Consumer<InvocationParams> sink) {
        return eventInterface.cast(Proxy.newProxyInstance(eventInterface.getClassLoader(),
                new Class<?>[] { eventInterface }, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : eventInterface.getName() + " collector";
                    }
                    sink.accept(new InvocationParams(method.getName(), method.getParameterTypes(), args));
                    return null;
                }));
    }

    public static <T> void replayEvents(Collection<InvocationParams> events, T target) {
        for (InvocationParams event : events) {
            try {
                Method method = findMethod(target.getClass(), event);
                method.setAccessible(true);
                method.invoke(target, event.getArgs());
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Replaying " + event + " failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't replay " + event, e);
            }
        }
    }

    /** The public method of the target's interfaces (or class) with the recorded name and parameter types. */
    private static Method findMethod(Class<?> type, InvocationParams event) throws NoSuchMethodException {
        for (Class<?> iface : type.getInterfaces()) {
            try {
                return iface.getMethod(event.getMethodName(), event.getParameterTypes());
            } catch (NoSuchMethodException e) {
                // try the next interface
            }
        }
        return type.getMethod(event.getMethodName(), event.getParameterTypes());
    }
}
