package com.syratec.sat.dynamiccolumns;

import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A named set of columns of a search view, offered to the user to show at once. The sets of a view are the items of
 * the view's VCC config multi-string property (whose items are separated by commas), each written as
 * {@code <set name>:<column id>;<column id>;...}.
 */
@Getter
@ToString
@EqualsAndHashCode
public final class ColumnsSet implements Serializable {

    private static final Logger LOG = new Logger(ColumnsSet.class);

    static final String NAME_SEPARATOR = ":";
    static final String COLUMNS_SEPARATOR = ";";

    private final String name;
    private final List<String> columnIds;

    public ColumnsSet(String name, List<String> columnIds) {
        this.name = name;
        this.columnIds = Collections.unmodifiableList(new ArrayList<>(columnIds));
    }

    /**
     * The set described by {@code definition} ({@code <set name>:<column id>;<column id>;...}); null, logged, when the
     * definition is not of that form.
     */
    public static ColumnsSet create(String definition) {
        int separator = definition == null ? -1 : definition.indexOf(NAME_SEPARATOR);
        if (separator <= 0) {
            LOG.warn("invalid columns set definition (expected <name>:<column id>;...): " + definition);
            return null;
        }
        String name = definition.substring(0, separator).trim();
        List<String> columnIds = new ArrayList<>();
        for (String id : definition.substring(separator + 1).split(COLUMNS_SEPARATOR)) {
            if (!id.trim().isEmpty()) {
                columnIds.add(id.trim());
            }
        }
        if (name.isEmpty() || columnIds.isEmpty()) {
            LOG.warn("invalid columns set definition (no name or no columns): " + definition);
            return null;
        }
        return new ColumnsSet(name, columnIds);
    }
}
