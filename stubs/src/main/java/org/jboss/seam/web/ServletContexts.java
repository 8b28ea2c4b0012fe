// Stand-in for JBoss Seam 2 (org.jboss.seam.web): the servlet request and response of the current request.
package org.jboss.seam.web;

import javax.servlet.http.HttpServletRequest;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

/** set by Lifecycle.beginRequest; outside an HTTP request (a Lifecycle call) the request is null */
@Name("org.jboss.seam.web.servletContexts")
@Scope(ScopeType.EVENT)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class ServletContexts {
    private HttpServletRequest request;

    public static ServletContexts instance() {
        return (ServletContexts) Component.getInstance(ServletContexts.class, true);
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }
}
