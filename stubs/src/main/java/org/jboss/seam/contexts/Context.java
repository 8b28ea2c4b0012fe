// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): a named set of context variables.
package org.jboss.seam.contexts;

import org.jboss.seam.ScopeType;

public interface Context {
    Object get(String name);

    /** a null value removes the variable */
    void set(String name, Object value);

    void remove(String name);

    String[] getNames();

    ScopeType getType();
}
