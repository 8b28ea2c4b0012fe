// Stand-in for JBoss Seam 2 (org.jboss.seam.security.permission): a component that decides permissions for Identity.
package org.jboss.seam.security.permission;

import java.util.Set;

public interface PermissionResolver {
    boolean hasPermission(Object target, String action);

    /** removes from the set the targets this resolver grants the action on */
    void filterSetByAction(Set<Object> targets, String action);
}
