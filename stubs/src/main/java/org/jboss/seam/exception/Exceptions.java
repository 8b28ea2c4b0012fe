// Stand-in for JBoss Seam 2 (org.jboss.seam.exception): the exception handling component (no pages.xml handlers here).
package org.jboss.seam.exception;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Name("org.jboss.seam.exception.exceptions")
@Scope(ScopeType.APPLICATION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
public class Exceptions {

    @Override
    public String toString() {
        return "Exceptions(no handlers)";
    }
}
