/*
 * Orders table rows by the fields of a RichFaces SortOrder, reading each field as a bean property
 * path through Introspector. compare walks the fields in order, resolve follows the dotted path,
 * and compareValues decides between two resolved values. The first field that tells the rows apart
 * decides, and a descending field flips its result.
 */
package com.syratec.sat.seam;

import com.syratec.inf.interfaces.NamedObject;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;

import org.richfaces.model.SortField;
import org.richfaces.model.SortOrder;

/**
 * Compares table rows by the properties a sort order names; a property may be a path ("host.name"),
 * named objects compare by name, texts ignore case, empty values come first.
 */
public class AdvancedPropertyResolverComparator implements Comparator<Object>, Serializable {

    private final SortOrder sortOrder;

    public AdvancedPropertyResolverComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (sortOrder == null) {
            return 0;
        }
        for (SortField field : sortOrder.getFields()) {
            // A field with no direction set takes no part in the ordering.
            if (field.getAscending() == null) {
                continue;
            }
            int result = compareValues(resolve(o1, field.getName()), resolve(o2, field.getName()));
            if (result != 0) {
                // For a descending field, a result of -1 (first row's value smaller) becomes 1, so
                // the larger value comes first.
                return field.getAscending() ? result : -result;
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        Object v1 = a instanceof NamedObject ? ((NamedObject) a).getName() : a;
        Object v2 = b instanceof NamedObject ? ((NamedObject) b).getName() : b;
        // Null sorts before any value: null against "abc" gives -1, and two nulls give 0.
        if (v1 == null || v2 == null) {
            return v1 == v2 ? 0 : (v1 == null ? -1 : 1);
        }
        if (v1 instanceof String && v2 instanceof String) {
            return String.CASE_INSENSITIVE_ORDER.compare((String) v1, (String) v2);
        }
        // Natural order applies only when the second value is an instance of the first's class. An
        // Integer against a Long, for example, falls through to case-insensitive text comparison.
        if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
            return ((Comparable<Object>) v1).compareTo(v2);
        }
        return String.CASE_INSENSITIVE_ORDER.compare(v1.toString(), v2.toString());
    }

    /** the value of the property path, or null if a step of it is null */
    public static Object resolve(Object bean, String path) {
        Object value = bean;
        // Each dotted step reads one property of the previous value: "host.name" reads host, then
        // name of that result. A null step stops the walk with null.
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = property(value, name);
        }
        return value;
    }

    private static Object property(Object bean, String name) {
        try {
            // Searches the bean's property descriptors on every call. A name with no readable
            // property throws IllegalArgumentException, as do introspection or getter failures.
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (descriptor.getName().equals(name) && descriptor.getReadMethod() != null) {
                    return descriptor.getReadMethod().invoke(bean);
                }
            }
        } catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("cannot read " + name + " of " + bean, e);
        }
        throw new IllegalArgumentException("no property " + name + " in " + bean.getClass().getName());
    }
}
