// Stand-in for the platform's utility library (com.syratec.util): reflective toString of an object's fields.
package com.syratec.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class FieldAppender {

    /** The field is left out. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Ignore {
    }

    /** The field's value is shown as "***" (a password, a secret answer). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Pwd {
    }

    /** The field's value is shown as its class name and identity hash only. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ClassAndHash {
    }

    private static final ThreadLocal<Map<Object, Boolean>> IN_PROGRESS = ThreadLocal.withInitial(IdentityHashMap::new);

    private final StringBuilder fields = new StringBuilder();

    /** Collects name=value pairs; {@link #toString()} gives "[name1=value1, name2=value2]". */
    public FieldAppender() {
    }

    public FieldAppender append(String name, Object value) {
        if (fields.length() > 0) {
            fields.append(", ");
        }
        fields.append(name).append('=');
        appendValue(fields, value);
        return this;
    }

    @Override
    public String toString() {
        return "[" + fields + "]";
    }

    /** {@code SimpleClassName[field1=value1, field2=value2]} over the instance fields of the class and its parents. */
    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        Map<Object, Boolean> inProgress = IN_PROGRESS.get();
        if (inProgress.containsKey(object)) {
            return object.getClass().getSimpleName() + "[...]";
        }
        inProgress.put(object, Boolean.TRUE);
        try {
            StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('[');
            boolean first = true;
            for (Field field : getFields(object.getClass())) {
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(field.getName()).append('=');
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (field.isAnnotationPresent(Pwd.class)) {
                        sb.append(value == null ? "null" : "***");
                    } else if (field.isAnnotationPresent(ClassAndHash.class)) {
                        sb.append(value == null ? "null"
                                : value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value)));
                    } else {
                        appendValue(sb, value);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    sb.append('?');
                }
            }
            return sb.append(']').toString();
        } finally {
            inProgress.remove(object);
        }
    }

    private static void appendValue(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Object[]) {
            sb.append(Arrays.deepToString((Object[]) value));
        } else if (value.getClass().isArray()) {
            sb.append(primitiveArrayToString(value));
        } else if (value instanceof CharSequence) {
            sb.append('"').append(value).append('"');
        } else {
            sb.append(value);
        }
    }

    private static String primitiveArrayToString(Object array) {
        int length = java.lang.reflect.Array.getLength(array);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(java.lang.reflect.Array.get(array, i));
        }
        return sb.append(']').toString();
    }

    private static List<Field> getFields(Class<?> cls) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Field> result = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !field.isSynthetic() && !field.isAnnotationPresent(Ignore.class)) {
                    result.add(field);
                }
            }
        }
        return result;
    }
}
