// Stand-in for RichFaces 3 (org.richfaces.model.selection): a selection kept as a set of row keys.
package org.richfaces.model.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class SimpleSelection implements Selection {
    private final Set<Object> keys = new LinkedHashSet<>();

    @Override
    public Iterator getKeys() {
        return keys.iterator();
    }

    public boolean addKey(Object rowKey) {
        return keys.add(rowKey);
    }

    @Override
    public String toString() {
        return "SimpleSelection" + keys;
    }
}
