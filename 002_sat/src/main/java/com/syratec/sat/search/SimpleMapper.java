/*
 * Maps sort field names to entity field names through an explicit table, falling back to the sort
 * field name itself when no mapping was added.
 */
package com.syratec.sat.search;

import com.syratec.util.FieldAppender;
import com.syratec.util.Getter;

import java.util.HashMap;
import java.util.Map;

public final class SimpleMapper implements Getter<String, String> {
    private final Map<String, String> map = new HashMap<>();

    /**
     * Returns this so calls can be chained; adding the same sort field again replaces its earlier
     * mapping.
     */
    public SimpleMapper addMapping(String sortFieldName, String ejbFieldName) {
        map.put(sortFieldName, ejbFieldName);
        return this;
    }

    @Override
    public String get(String sortFieldName) {
        String ejbFieldName = map.get(sortFieldName);
        return ejbFieldName == null ? sortFieldName : ejbFieldName;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
