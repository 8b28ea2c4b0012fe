// Stand-in for the platform's utility library (com.syratec.util.proxy): how a proxied call reaches its target.
package com.syratec.util.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public interface MethodInvoker {

    Object invoke(Object object, Method method, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException;
}
