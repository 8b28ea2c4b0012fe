// Stand-in for RichFaces 3 (org.richfaces.model.impl): a table model over a list, rows keyed by index.
package org.richfaces.model.impl;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.richfaces.model.SortField;
import org.richfaces.model.SortOrder;

public class ListDataModel extends javax.faces.model.ListDataModel {

    public ListDataModel() {
    }

    public ListDataModel(List list) {
        super(list);
    }

    /** the row key is the row index */
    public Object getRowKey() {
        int index = getRowIndex();
        return index < 0 ? null : index;
    }

    public void setRowKey(Object key) {
        setRowIndex(key == null ? -1 : ((Number) key).intValue());
    }

    /** sorts the wrapped rows by the order's fields */
    @SuppressWarnings("unchecked")
    public void sort(SortOrder sortOrder) {
        List list = (List) getWrappedData();
        if (list != null && sortOrder != null) {
            List sorted = new ArrayList(list);
            sorted.sort((Comparator) createComparator(sortOrder));
            setWrappedData(sorted);
        }
    }

    /** compares rows by the properties of the order's fields, nulls first */
    protected Comparator<?> createComparator(final SortOrder sortOrder) {
        return (Object a, Object b) -> {
            for (SortField field : sortOrder.getFields()) {
                if (field.getAscending() == null) {
                    continue;
                }
                int result = compare(property(a, field.getName()), property(b, field.getName()));
                if (result != 0) {
                    return field.getAscending() ? result : -result;
                }
            }
            return 0;
        };
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : a.toString().compareTo(b.toString());
    }

    private static Object property(Object bean, String name) {
        if (bean == null) {
            return null;
        }
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (descriptor.getName().equals(name) && descriptor.getReadMethod() != null) {
                    return descriptor.getReadMethod().invoke(bean);
                }
            }
        } catch (ReflectiveOperationException | java.beans.IntrospectionException e) {
            throw new IllegalArgumentException("cannot read " + name + " of " + bean, e);
        }
        throw new IllegalArgumentException("no property " + name + " in " + bean.getClass().getName());
    }
}
