// Stand-in for JBoss Seam 2 (org.jboss.seam.security): the session's signed-in user, its roles and permissions.
package org.jboss.seam.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;
import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.core.Events;

/**
 * Kept in the session context (so in the HTTP session attribute {@value #NAME}). {@link #login()} calls the
 * authenticate method named in the class path file seam.properties under {@value #AUTHENTICATE_METHOD_KEY}
 * ("componentName.methodName", a no-argument boolean method), as components.xml's authenticate-method did.
 */
@Name(Identity.NAME)
@Scope(ScopeType.SESSION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class Identity implements Serializable {
    private static final Logger LOG = Logger.getLogger(Identity.class);

    public static final String NAME = "org.jboss.seam.security.identity";
    public static final String AUTHENTICATE_METHOD_KEY = "org.jboss.seam.security.identity.authenticateMethod";
    public static final String EVENT_LOGIN_SUCCESSFUL = "org.jboss.seam.security.loginSuccessful";
    public static final String EVENT_LOGIN_FAILED = "org.jboss.seam.security.loginFailed";
    public static final String EVENT_LOGGED_OUT = "org.jboss.seam.security.loggedOut";

    private Credentials credentials;
    private Principal principal;
    private final Set<String> roles = Collections.synchronizedSet(new HashSet<>());

    public static Identity instance() {
        return (Identity) Component.getInstance(Identity.class, true);
    }

    public Credentials getCredentials() {
        if (credentials == null) {
            credentials = Contexts.isSessionContextActive()
                ? (Credentials) Component.getInstance(Credentials.class, true) : new Credentials();
        }
        return credentials;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public boolean isLoggedIn() {
        return principal != null;
    }

    /**
     * @return "loggedIn" when the authenticate method accepted the credentials (or the user was signed in
     * already), null when it refused them or failed
     */
    public String login() {
        // A user who is already signed in gets "loggedIn" with no event here; Seam raises its
        // alreadyLoggedIn event in this case.
        if (isLoggedIn()) {
            return "loggedIn";
        }
        LoginException failure;
        roles.clear();
        try {
            if (authenticate()) {
                principal = new SimplePrincipal(getCredentials().getUsername());
                LOG.info("login of " + principal.getName() + " successful");
                Events.instance().raiseEvent(EVENT_LOGIN_SUCCESSFUL);
                return "loggedIn";
            }
            failure = new LoginException("Authentication failed for " + getCredentials().getUsername());
        } catch (RuntimeException e) {
            LOG.error("authenticate method failed", e);
            failure = new LoginException(String.valueOf(e.getMessage()));
            failure.initCause(e);
        }
        roles.clear();
        LOG.info("login of " + getCredentials().getUsername() + " failed");
        Events.instance().raiseEvent(EVENT_LOGIN_FAILED, failure);
        return null;
    }

    /**
     * The configured method is called by reflection on the component. Seam instead authenticates
     * through a JAAS LoginContext whose login module calls the authenticator method set in
     * components.xml.
     */
    private boolean authenticate() {
        String expression = authenticateMethod();
        if (expression == null) {
            throw new IllegalStateException("No authenticate method: set " + AUTHENTICATE_METHOD_KEY
                + " = componentName.methodName in seam.properties");
        }
        int dot = expression.lastIndexOf('.');
        String componentName = expression.substring(0, dot);
        String methodName = expression.substring(dot + 1);
        Object authenticator = Component.getInstance(componentName, true);
        if (authenticator == null) {
            throw new IllegalStateException("authenticate method's component not found: " + componentName);
        }
        for (Class<?> c = authenticator.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == 0) {
                    return Boolean.TRUE.equals(Component.invoke(method, authenticator, new Object[0]));
                }
            }
        }
        throw new IllegalStateException("authenticate method not found: " + expression);
    }

    /** the configured "componentName.methodName" (a "#{...}" around it is allowed), or null */
    private static String authenticateMethod() {
        Properties properties = new Properties();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (loader == null ? Identity.class.getClassLoader() : loader).getResourceAsStream("seam.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seam.properties", e);
        }
        String value = properties.getProperty(AUTHENTICATE_METHOD_KEY);
        if (value == null) {
            return null;
        }
        value = Component.variableName(value, "");
        return value.indexOf('.') > 0 ? value : null;
    }

    /** signs out and ends the session (when the current request ends) */
    public void logout() {
        String name = principal == null ? null : principal.getName();
        principal = null;
        roles.clear();
        getCredentials().clear();
        LOG.info("logout of " + name);
        Events.instance().raiseEvent(EVENT_LOGGED_OUT);
        Lifecycle.invalidateSession();
    }

    public boolean hasRole(String role) {
        return isLoggedIn() && roles.contains(role);
    }

    /** adds a role (the authenticate method adds the user's roles before the login completes) */
    public boolean addRole(String role) {
        return role != null && roles.add(role);
    }

    @Override
    public String toString() {
        return "Identity(" + (principal == null ? "not logged in" : principal.getName()) + ")";
    }
}
