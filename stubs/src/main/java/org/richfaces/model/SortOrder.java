// Stand-in for RichFaces 3 (org.richfaces.model): how a table is sorted, field by field.
package org.richfaces.model;

import java.io.Serializable;

public class SortOrder implements Serializable {
    private SortField[] fields = new SortField[0];

    public SortField[] getFields() {
        return fields.clone();
    }
}
