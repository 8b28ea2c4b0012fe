// Stand-in for RichFaces 3 (org.richfaces.model): one sorted property of a table's rows.
package org.richfaces.model;

import java.io.Serializable;

public class SortField implements Serializable {
    /** the rows' property */
    private String name;
    /** true ascending, false descending, null not sorted */
    private Boolean ascending;

    public String getName() {
        return name;
    }

    public Boolean getAscending() {
        return ascending;
    }
}
