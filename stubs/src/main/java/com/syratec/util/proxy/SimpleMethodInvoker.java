// Stand-in for the platform's utility library (com.syratec.util.proxy): calls the method on the target directly.
package com.syratec.util.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SimpleMethodInvoker implements MethodInvoker {

    private static final SimpleMethodInvoker INSTANCE = new SimpleMethodInvoker();

    private SimpleMethodInvoker() {
    }

    public static SimpleMethodInvoker getInstance() {
        return INSTANCE;
    }

    @Override
    public Object invoke(Object object, Method method, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        method.setAccessible(true);
        return method.invoke(object, args);
    }
}
