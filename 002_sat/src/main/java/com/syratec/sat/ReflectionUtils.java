/*
 * Creates instances through a class's no-argument constructor, even a private one, and turns every
 * reflective failure into an unchecked internal error.
 */
package com.syratec.sat;

import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectionUtils {
    protected ReflectionUtils() {
    }

    public static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | SecurityException
                | InvocationTargetException e) {
            throw new InternalErrorRuntimeException(e);
        }
    }
}
