/*
 * Forwards every filtered request to the same path under /api/rest, keeping the query string; the
 * filter chain is not continued, so the forward alone produces the response.
 */
package com.syratec.sat.rest;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Servlet filter forwarding requests to the JAX-RS path /api/rest,
 * keeping the servlet path and the query string.
 */
public class UrlRewriteFilter implements Filter {
    
    private static final String SEAM_RESOURCE_SERVLET_URL = "/api";
    private static final String SEAM_RESOURCE_PATH_PREFIX = "/rest";
    
    /**
     * Joined once into /api/rest.
     */
    private static final String REST_API_SUFFIX = SEAM_RESOURCE_SERVLET_URL + SEAM_RESOURCE_PATH_PREFIX;
    
    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        
        HttpServletRequestWrapper wrapper = new HttpServletRequestWrapper((HttpServletRequest)request);
        // For servlet path /account-profiles and query query_limit=10 this yields
        // /api/rest/account-profiles?query_limit=10; a null query string adds no ? at all.
        String restApiUrl =     REST_API_SUFFIX + wrapper.getServletPath() +
                                    (wrapper.getQueryString() == null ? "" : "?" + wrapper.getQueryString());
        wrapper.getRequestDispatcher(restApiUrl).forward(request, response);
    }

    /**
     * No resources are held, so destroy and init have nothing to do.
     */
    @Override
    public void destroy() {
    }

    @Override
    public void init(FilterConfig filterConfig) {
    }

}
