// Stand-in for JBoss Seam 2 (org.jboss.seam.servlet): starts Seam with the web application, ends sessions' contexts.
package org.jboss.seam.servlet;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.jboss.seam.contexts.Lifecycle;

/** web.xml: the first listener */
public class SeamListener implements ServletContextListener, HttpSessionListener {

    /** installs every @Name class of the build and creates the @Startup components */
    @Override
    public void contextInitialized(ServletContextEvent event) {
        Lifecycle.beginApplication(event.getServletContext());
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        Lifecycle.endApplication();
    }

    @Override
    public void sessionCreated(HttpSessionEvent event) {
    }

    /** calls @Destroy on the session's (and its conversation's) components */
    @Override
    public void sessionDestroyed(HttpSessionEvent event) {
        Lifecycle.endSession(event.getSession());
    }
}
