// Stand-in for JBoss Seam 2 (org.jboss.seam.security): the user name and password of the session's sign-in.
package org.jboss.seam.security;

import java.io.Serializable;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Name("org.jboss.seam.security.credentials")
@Scope(ScopeType.SESSION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class Credentials implements Serializable {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    /**
     * Raises no event here; Seam's Credentials raises its credentials-updated event when the user
     * name changes.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void clear() {
        username = null;
        password = null;
    }

    @Override
    public String toString() {
        return "Credentials(" + username + ")";
    }
}
