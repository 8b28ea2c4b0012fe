// Stand-in for the platform's CSV library (com.syratec.csv): one CSV column bound to a bean property by reflection.
package com.syratec.csv;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.csv.interfaces.FieldValueSetter;
import com.syratec.csv.interfaces.ValueConvertor;

/**
 * Reads the property through its getter (getX/isX) or field, writes it through its setter (setX) or field;
 * the convertor turns the value into CSV text and back. A required column must hold a value.
 */
public class FieldValueRTTIHandler<T> implements FieldValueSetter<T>, FieldValueGetter<T> {

    private final String caption;
    private final String fieldName;
    private final ValueConvertor<Object> convertor;
    private final boolean required;

    public FieldValueRTTIHandler(String fieldName, ValueConvertor<?> convertor) {
        this(fieldName, fieldName, convertor, false);
    }

    public FieldValueRTTIHandler(String caption, String fieldName, ValueConvertor<?> convertor) {
        this(caption, fieldName, convertor, false);
    }

    @SuppressWarnings("unchecked")
    public FieldValueRTTIHandler(String caption, String fieldName, ValueConvertor<?> convertor, boolean required) {
        this.caption = caption;
        this.fieldName = fieldName;
        this.convertor = (ValueConvertor<Object>) convertor;
        this.required = required;
    }

    @Override
    public String getCSVCaption() {
        return caption;
    }

    @Override
    public void setFieldValue(T item, String value) throws CSVSetValueException, CSVConvertException {
        Object converted = convertor.importValue(value);
        if (converted == null && required) {
            throw new CSVConvertException("\"" + caption + "\" value is missed");
        }
        try {
            Method setter = findSetter(item.getClass());
            if (setter != null) {
                Class<?> type = setter.getParameterTypes()[0];
                if (converted == null && type.isPrimitive()) {
                    return;
                }
                setter.invoke(item, adapt(converted, type));
                return;
            }
            Field field = findField(item.getClass());
            if (field == null) {
                throw new CSVSetValueException("no property \"" + fieldName + "\" in " + item.getClass().getName());
            }
            if (converted == null && field.getType().isPrimitive()) {
                return;
            }
            field.set(item, adapt(converted, field.getType()));
        } catch (InvocationTargetException e) {
            throw new CSVSetValueException("can't set \"" + caption + "\": " + e.getCause().getMessage(), e.getCause());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new CSVSetValueException("can't set \"" + caption + "\": " + e.getMessage(), e);
        }
    }

    @Override
    public String getFieldValue(T item) throws CSVException {
        Object value;
        try {
            Method getter = findGetter(item.getClass());
            if (getter != null) {
                value = getter.invoke(item);
            } else {
                Field field = findField(item.getClass());
                if (field == null) {
                    throw new CSVException("no property \"" + fieldName + "\" in " + item.getClass().getName());
                }
                value = field.get(item);
            }
        } catch (InvocationTargetException e) {
            throw new CSVException("can't read \"" + caption + "\": " + e.getCause().getMessage(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new CSVException("can't read \"" + caption + "\": " + e.getMessage(), e);
        }
        if (value == null && required) {
            throw new CSVException("\"" + caption + "\" value is missed");
        }
        try {
            return value == null ? "" : convertor.exportValue(value);
        } catch (ClassCastException e) {
            throw new CSVConvertException("\"" + caption + "\" value " + value + " has an unexpected type", e);
        }
    }

    private String suffix() {
        return Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }

    private Method findGetter(Class<?> cls) {
        for (String name : new String[]{"get" + suffix(), "is" + suffix()}) {
            try {
                Method m = cls.getMethod(name);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException | SecurityException e) {
                // try the next form
            }
        }
        return null;
    }

    private Method findSetter(Class<?> cls) {
        String name = "set" + suffix();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    private Field findField(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the parent
            }
        }
        return null;
    }

    /** Numbers are converted to the property's numeric type; other values are set as they are. */
    private static Object adapt(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        }
        if (type == long.class || type == Long.class) {
            return n.longValue();
        }
        if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        if (type == short.class || type == Short.class) {
            return n.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        }
        if (type == java.math.BigDecimal.class && !(value instanceof java.math.BigDecimal)) {
            return new java.math.BigDecimal(n.toString());
        }
        return value;
    }
}
