/*
 * Keeps a map from objects to a Boolean flag and turns it into, or fills it from, a plain set of
 * the objects flagged true.
 */
package com.syratec.sat.seam;

import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Seam creates the instance on first lookup of "selector" and keeps it for one request, so a
 * selection lasts only for that request.
 */
@Name("selector")
@Scope(ScopeType.EVENT)
@AutoCreate
public class Selector<T> implements Serializable {
    private final Map<T, Boolean> selectedObjects = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so callers that put or remove entries change the
     * selection directly.
     */
    public Map<T, Boolean> getSelection() {
        return selectedObjects;
    }

    /**
     * Builds a new set of keys mapped to Boolean.TRUE, skipping FALSE and null values; {a=true,
     * b=false, c=null} gives {a}.
     */
    public Set<T> getSelected() {
        Set<T> selected = new HashSet<>();
        for (Map.Entry<T, Boolean> entry : selectedObjects.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                selected.add(entry.getKey());
            }
        }
        return selected;
    }

    /**
     * Replaces the whole selection: it clears every entry, then marks each element true, and
     * duplicates collapse into one key.
     */
    public void setSelected(Collection<T> selected) {
        selectedObjects.clear();
        for (T t : selected) {
            selectedObjects.put(t, Boolean.TRUE);
        }
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
