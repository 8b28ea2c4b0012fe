// Stand-in for RichFaces 3 (org.richfaces.model): one sorted property of a table's rows.
package org.richfaces.model;

import java.io.Serializable;

public class SortField implements Serializable {
    private final String name;
    private final Boolean ascending;

    /**
     * @param name the rows' property
     * @param ascending true ascending, false descending, null not sorted
     */
    public SortField(String name, Boolean ascending) {
        this.name = name;
        this.ascending = ascending;
    }

    public String getName() {
        return name;
    }

    public Boolean getAscending() {
        return ascending;
    }
}
