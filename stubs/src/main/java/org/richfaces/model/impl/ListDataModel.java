// Stand-in for RichFaces 3 (org.richfaces.model.impl): a table model over a list, rows keyed by index.
package org.richfaces.model.impl;

import java.util.List;

public class ListDataModel extends javax.faces.model.ListDataModel {

    public ListDataModel() {
    }

    public ListDataModel(List list) {
        super(list);
    }

    /** the row key is the row index */
    public void setRowKey(Object key) {
        setRowIndex(key == null ? -1 : ((Number) key).intValue());
    }
}
