// Stand-in for RichFaces 3 (org.richfaces.model): how a table is sorted, field by field.
package org.richfaces.model;

import java.io.Serializable;

public class SortOrder implements Serializable {
    private final SortField[] fields;

    public SortOrder(SortField... fields) {
        this.fields = fields == null ? new SortField[0] : fields;
    }

    public SortField[] getFields() {
        return fields.clone();
    }
}
