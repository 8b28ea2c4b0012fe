// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): a context kept in a map (application, and the calls of Lifecycle.beginCall).
package org.jboss.seam.contexts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.ScopeType;

/**
 * Raises none of the preSetVariable, postSetVariable, preRemoveVariable or postRemoveVariable
 * events that Seam's BasicContext raises around set and remove.
 */
public class BasicContext implements Context {
    private final ScopeType type;
    private final Map<String, Object> map = new ConcurrentHashMap<>();

    public BasicContext(ScopeType type) {
        this.type = type;
    }

    @Override
    public Object get(String name) {
        return map.get(name);
    }

    @Override
    public void set(String name, Object value) {
        if (value == null) {
            map.remove(name);
        } else {
            map.put(name, value);
        }
    }

    @Override
    public void remove(String name) {
        map.remove(name);
    }

    @Override
    public String[] getNames() {
        return map.keySet().toArray(new String[0]);
    }

    @Override
    public ScopeType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BasicContext(" + type + ")";
    }
}
