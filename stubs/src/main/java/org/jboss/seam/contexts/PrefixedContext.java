// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): a context kept in another under a name prefix (page in session).
package org.jboss.seam.contexts;

import java.util.ArrayList;
import java.util.List;

import org.jboss.seam.ScopeType;

public class PrefixedContext implements Context {
    private final Context base;
    private final String prefix;
    private final ScopeType type;

    public PrefixedContext(Context base, String prefix, ScopeType type) {
        this.base = base;
        this.prefix = prefix;
        this.type = type;
    }

    @Override
    public Object get(String name) {
        return base.get(prefix + name);
    }

    @Override
    public void set(String name, Object value) {
        base.set(prefix + name, value);
    }

    @Override
    public void remove(String name) {
        base.remove(prefix + name);
    }

    @Override
    public String[] getNames() {
        List<String> names = new ArrayList<>();
        for (String name : base.getNames()) {
            if (name.startsWith(prefix)) {
                names.add(name.substring(prefix.length()));
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    public ScopeType getType() {
        return type;
    }
}
