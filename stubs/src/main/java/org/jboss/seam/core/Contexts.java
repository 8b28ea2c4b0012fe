// Stand-in for JBoss Seam 2 (org.jboss.seam.core): the contexts as a component (for injection).
package org.jboss.seam.core;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.contexts.Context;

@Name("org.jboss.seam.core.contexts")
@Scope(ScopeType.APPLICATION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class Contexts {

    /**
     * Only the application context is offered in this stub; Seam's component also returns the
     * event, session, conversation and other contexts.
     */
    public Context getApplicationContext() {
        return org.jboss.seam.contexts.Contexts.getApplicationContext();
    }
}
