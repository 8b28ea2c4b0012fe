// Stand-in for JBoss Seam 2 (org.jboss.seam.faces): Seam's built-in "facesContext" variable.
package org.jboss.seam.faces;

import javax.faces.context.FacesContext;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Name("org.jboss.seam.faces.facesContextFactory")
@Scope(ScopeType.APPLICATION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
public class FacesContextFactory {

    /** the thread's FacesContext: in a request or Lifecycle call, the minimal one Lifecycle made current */
    @Factory(value = "facesContext", scope = ScopeType.STATELESS, autoCreate = true)
    public FacesContext getFacesContext() {
        return FacesContext.getCurrentInstance();
    }
}
