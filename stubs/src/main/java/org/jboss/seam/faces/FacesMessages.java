// Stand-in for JBoss Seam 2 (org.jboss.seam.faces): the faces messages of the current request.
package org.jboss.seam.faces;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

/**
 * Scoped to the event here, where Seam's own FacesMessages lives in the conversation scope.
 */
@Name("org.jboss.seam.faces.facesMessages")
@Scope(ScopeType.EVENT)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class FacesMessages {

    /** every message added to the current FacesContext */
    public List<FacesMessage> getCurrentMessages() {
        List<FacesMessage> messages = new ArrayList<>();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null) {
            facesContext.getMessages().forEachRemaining(messages::add);
        }
        return messages;
    }
}
