// Stand-in for JBoss Seam 2 (org.jboss.seam.security): shows the sign-in results as faces messages.
package org.jboss.seam.security;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.security.auth.login.LoginException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.international.StatusMessage;

@Name("org.jboss.seam.security.facesSecurityEvents")
@Scope(ScopeType.APPLICATION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@Startup
public class FacesSecurityEvents {

    @Observer(Identity.EVENT_LOGIN_SUCCESSFUL)
    public void addLoginSuccessfulMessage() {
        // The texts are fixed English strings here; Seam takes them from the message bundle keys
        // org.jboss.seam.loginSuccessful and org.jboss.seam.loginFailed, with these words only as
        // defaults.
        addMessage(getLoginSuccessfulMessageSeverity(), "Welcome, " + Identity.instance().getCredentials().getUsername());
    }

    @Observer(Identity.EVENT_LOGIN_FAILED)
    public void addLoginFailedMessage(LoginException e) {
        addMessage(getLoginFailedMessageSeverity(), "Login failed");
    }

    public StatusMessage.Severity getLoginSuccessfulMessageSeverity() {
        return StatusMessage.Severity.INFO;
    }

    public StatusMessage.Severity getLoginFailedMessageSeverity() {
        return StatusMessage.Severity.INFO;
    }

    private static void addMessage(StatusMessage.Severity severity, String text) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null) {
            facesContext.addMessage(null, new FacesMessage(severity.getFacesSeverity(), text, null));
        }
    }
}
