// Stand-in for RichFaces 3 (org.richfaces.model.selection): the row keys selected in a table.
package org.richfaces.model.selection;

import java.io.Serializable;
import java.util.Iterator;

public interface Selection extends Serializable {
    /** the selected row keys; its remove() unselects */
    Iterator getKeys();
}
