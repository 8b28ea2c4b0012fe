/*
 * Maps sort field names to EJB field names from a table built with chained addMapping calls,
 * returning unmapped names unchanged.
 */
package com.syratec.sat.search;

import com.syratec.util.FieldAppender;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class SimpleMapper implements Function<String, String> {

    private final Map<String, String> map;

    public SimpleMapper() {
        map = new HashMap<>();
    }

    /**
     * A second mapping for the same name replaces the first; returning this allows chaining.
     */
    public SimpleMapper addMapping(String sortFieldName, String ejbFieldName) {
        map.put(sortFieldName, ejbFieldName);
        return this;
    }

    @Override
    public String apply(String sortFieldName) {
        String ejbFieldName = map.get(sortFieldName);

        return (ejbFieldName == null) ? sortFieldName : ejbFieldName;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
