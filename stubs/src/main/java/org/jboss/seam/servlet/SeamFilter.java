// Stand-in for JBoss Seam 2 (org.jboss.seam.servlet): gives each HTTP request its Seam contexts.
package org.jboss.seam.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syratec.inf.ejb.container.Tx;

import org.jboss.seam.contexts.Lifecycle;

/**
 * web.xml: mapped to /* before the other filters. The event context is the request, the session context the
 * HTTP session; both end (with @Destroy, and the session's invalidation after Identity.logout()) when the
 * request ends.
 */
public class SeamFilter implements Filter {

    @Override
    public void init(FilterConfig config) {
        Lifecycle.beginApplication(config.getServletContext());
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        if (!(request instanceof HttpServletRequest)) {
            chain.doFilter(request, response);
            return;
        }
        Lifecycle.beginRequest((HttpServletRequest) request, (HttpServletResponse) response);
        try {
            chain.doFilter(request, response);
        } finally {
            try {
                Lifecycle.endRequest();
            } finally {
                Tx.rollbackAll(); // a transaction the request left open must not reach this thread's next request
            }
        }
    }

    @Override
    public void destroy() {
    }
}
