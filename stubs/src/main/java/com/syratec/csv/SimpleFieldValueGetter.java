// Stand-in for the platform's CSV library (com.syratec.csv): a CSV column computed by a function of the item.
package com.syratec.csv;

import java.util.function.Function;

import com.syratec.csv.interfaces.FieldValueGetter;

public class SimpleFieldValueGetter<T> implements FieldValueGetter<T> {

    private final String caption;
    private final Function<T, Object> getter;

    public SimpleFieldValueGetter(String caption, Function<T, Object> getter) {
        this.caption = caption;
        this.getter = getter;
    }

    @Override
    public String getCSVCaption() {
        return caption;
    }

    /** The function's value as text; "" for null. */
    @Override
    public String getFieldValue(T item) {
        Object value = getter.apply(item);
        return value == null ? "" : value.toString();
    }
}
