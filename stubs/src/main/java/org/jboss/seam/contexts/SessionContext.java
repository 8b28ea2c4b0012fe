// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): the session context, kept in the HTTP session's attributes.
package org.jboss.seam.contexts;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jboss.seam.ScopeType;

/**
 * Bound either to a request (the session is created on the first write) or to one session.
 */
public class SessionContext implements Context {
    private final HttpServletRequest request;
    private final HttpSession session;

    public SessionContext(HttpServletRequest request) {
        this.request = request;
        this.session = null;
    }

    public SessionContext(HttpSession session) {
        this.request = null;
        this.session = session;
    }

    private HttpSession session(boolean create) {
        if (session != null) {
            return session;
        }
        try {
            return request.getSession(create);
        } catch (IllegalStateException e) {
            return null; // invalidated or response committed
        }
    }

    @Override
    public Object get(String name) {
        HttpSession s = session(false);
        try {
            return s == null ? null : s.getAttribute(name);
        } catch (IllegalStateException e) {
            return null; // invalidated
        }
    }

    @Override
    public void set(String name, Object value) {
        if (value == null) {
            remove(name);
        } else {
            HttpSession s = session(true);
            if (s == null) {
                throw new IllegalStateException("no HTTP session can be created to store " + name);
            }
            s.setAttribute(name, value);
        }
    }

    @Override
    public void remove(String name) {
        HttpSession s = session(false);
        if (s != null) {
            try {
                s.removeAttribute(name);
            } catch (IllegalStateException e) {
                // invalidated
            }
        }
    }

    @Override
    public String[] getNames() {
        HttpSession s = session(false);
        try {
            return s == null ? new String[0] : Collections.list(s.getAttributeNames()).toArray(new String[0]);
        } catch (IllegalStateException e) {
            return new String[0];
        }
    }

    @Override
    public ScopeType getType() {
        return ScopeType.SESSION;
    }
}
