// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): the event context of an HTTP request, kept in its attributes.
package org.jboss.seam.contexts;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.jboss.seam.ScopeType;

public class ServletRequestContext implements Context {
    private final HttpServletRequest request;

    public ServletRequestContext(HttpServletRequest request) {
        this.request = request;
    }

    @Override
    public Object get(String name) {
        return request.getAttribute(name);
    }

    @Override
    public void set(String name, Object value) {
        if (value == null) {
            request.removeAttribute(name);
        } else {
            request.setAttribute(name, value);
        }
    }

    @Override
    public void remove(String name) {
        request.removeAttribute(name);
    }

    @Override
    public String[] getNames() {
        return Collections.list(request.getAttributeNames()).toArray(new String[0]);
    }

    @Override
    public ScopeType getType() {
        return ScopeType.EVENT;
    }
}
