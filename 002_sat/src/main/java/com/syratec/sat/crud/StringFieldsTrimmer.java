/*
 * Replaces the value of each field marked with LengthTrim on an object, including inherited
 * fields, with the result of StrUtils.nullTrimStr.
 */
package com.syratec.sat.crud;

import com.syratec.sat.LengthTrim;
import com.syratec.util.StrUtils;

import java.lang.reflect.Field;

/**
 * <p>
 * Trims fields annotated with LengthTrim.
 * </p>
 */
public class StringFieldsTrimmer {

    private StringFieldsTrimmer() {
    }

    public static void trim(Object item) {
        // Walks from the runtime class up through every superclass, since getDeclaredFields only
        // returns fields declared on that one class.
        for (Class cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.isAnnotationPresent(LengthTrim.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(item, StrUtils.nullTrimStr(String.class.cast(field.get(item))));
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        // Reflection failures are rethrown unchecked, so callers need no checked
                        // handling.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
