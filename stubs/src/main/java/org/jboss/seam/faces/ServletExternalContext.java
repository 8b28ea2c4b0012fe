// Stand-in for JSF's ExternalContext as Seam gave it: the servlet request, response and session (empty outside one).
package org.jboss.seam.faces;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Principal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletExternalContext extends ExternalContext {
    private final ServletContext servletContext;
    private HttpServletRequest request;
    private HttpServletResponse response;

    public ServletExternalContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    void setServlet(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public Object getRequest() {
        return request;
    }

    @Override
    public Object getResponse() {
        return response;
    }

    @Override
    public Object getContext() {
        return servletContext;
    }

    @Override
    public Object getSession(boolean create) {
        return request == null ? null : request.getSession(create);
    }

    @Override
    public void redirect(String url) throws IOException {
        if (response == null) {
            throw new IllegalStateException("no HTTP response to redirect to " + url);
        }
        // Unlike JSF, the redirect does not call responseComplete() on the current FacesContext,
        // so its getResponseComplete() stays false afterwards.
        response.sendRedirect(url);
    }

    @Override
    public void dispatch(String path) throws IOException {
        if (request == null) {
            throw new IllegalStateException("no HTTP request to dispatch to " + path);
        }
        try {
            request.getRequestDispatcher(path).forward(request, response);
        } catch (ServletException e) {
            // A ServletException comes out wrapped in an IOException here, where JSF throws a
            // FacesException.
            throw new IOException(e);
        }
    }

    @Override
    public String encodeActionURL(String url) {
        return response == null ? url : response.encodeURL(url);
    }

    @Override
    public String encodeNamespace(String name) {
        return name;
    }

    @Override
    public String encodeResourceURL(String url) {
        return response == null ? url : response.encodeURL(url);
    }

    @Override
    public Map<String, Object> getApplicationMap() {
        // The map is a copy taken at this call, so a put or remove on it never reaches the servlet
        // context's attributes, unlike JSF, whose application map writes through.
        Map<String, Object> map = new HashMap<>();
        if (servletContext != null) {
            for (String name : Collections.list(servletContext.getAttributeNames())) {
                map.put(name, servletContext.getAttribute(name));
            }
        }
        return map;
    }

    @Override
    public Map<String, Object> getSessionMap() {
        // Also a copy: changes to it miss the HTTP session's attributes, where JSF's session map
        // writes through.
        Map<String, Object> map = new HashMap<>();
        HttpSession session = request == null ? null : request.getSession(false);
        if (session != null) {
            for (String name : Collections.list(session.getAttributeNames())) {
                map.put(name, session.getAttribute(name));
            }
        }
        return map;
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // Also a copy: changes to it miss the request's attributes, where JSF's request map writes
        // through.
        Map<String, Object> map = new HashMap<>();
        if (request != null) {
            for (String name : Collections.list(request.getAttributeNames())) {
                map.put(name, request.getAttribute(name));
            }
        }
        return map;
    }

    @Override
    public String getAuthType() {
        return request == null ? null : request.getAuthType();
    }

    @Override
    public String getInitParameter(String name) {
        return servletContext == null ? null : servletContext.getInitParameter(name);
    }

    @Override
    public Map getInitParameterMap() {
        Map<String, String> map = new HashMap<>();
        if (servletContext != null) {
            for (String name : Collections.list(servletContext.getInitParameterNames())) {
                map.put(name, servletContext.getInitParameter(name));
            }
        }
        return map;
    }

    @Override
    public String getRemoteUser() {
        return request == null ? null : request.getRemoteUser();
    }

    @Override
    public String getRequestContextPath() {
        return request == null ? null : request.getContextPath();
    }

    @Override
    public Map<String, Object> getRequestCookieMap() {
        Map<String, Object> map = new HashMap<>();
        if (request != null && request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                map.putIfAbsent(cookie.getName(), cookie);
            }
        }
        return map;
    }

    @Override
    public Map<String, String> getRequestHeaderMap() {
        Map<String, String> map = new HashMap<>();
        if (request != null) {
            for (String name : Collections.list(request.getHeaderNames())) {
                map.put(name, request.getHeader(name));
            }
        }
        return map;
    }

    @Override
    public Map<String, String[]> getRequestHeaderValuesMap() {
        Map<String, String[]> map = new HashMap<>();
        if (request != null) {
            for (String name : Collections.list(request.getHeaderNames())) {
                map.put(name, Collections.list(request.getHeaders(name)).toArray(new String[0]));
            }
        }
        return map;
    }

    @Override
    public Locale getRequestLocale() {
        return request == null ? Locale.getDefault() : request.getLocale();
    }

    @Override
    public Iterator<Locale> getRequestLocales() {
        return request == null ? Collections.singletonList(Locale.getDefault()).iterator()
            : Collections.list(request.getLocales()).iterator();
    }

    @Override
    public Map<String, String> getRequestParameterMap() {
        Map<String, String> map = new HashMap<>();
        if (request != null) {
            for (String name : Collections.list(request.getParameterNames())) {
                map.put(name, request.getParameter(name));
            }
        }
        return map;
    }

    @Override
    public Iterator<String> getRequestParameterNames() {
        return getRequestParameterMap().keySet().iterator();
    }

    @Override
    public Map<String, String[]> getRequestParameterValuesMap() {
        return request == null ? new HashMap<String, String[]>() : new HashMap<>(request.getParameterMap());
    }

    @Override
    public String getRequestPathInfo() {
        return request == null ? null : request.getPathInfo();
    }

    @Override
    public String getRequestServletPath() {
        return request == null ? null : request.getServletPath();
    }

    @Override
    public URL getResource(String path) throws MalformedURLException {
        return servletContext == null ? null : servletContext.getResource(path);
    }

    @Override
    public InputStream getResourceAsStream(String path) {
        return servletContext == null ? null : servletContext.getResourceAsStream(path);
    }

    @Override
    public Set<String> getResourcePaths(String path) {
        return servletContext == null ? null : servletContext.getResourcePaths(path);
    }

    @Override
    public Principal getUserPrincipal() {
        return request == null ? null : request.getUserPrincipal();
    }

    @Override
    public boolean isUserInRole(String role) {
        return request != null && request.isUserInRole(role);
    }

    @Override
    public void log(String message) {
        if (servletContext != null) {
            servletContext.log(message);
        }
    }

    @Override
    public void log(String message, Throwable exception) {
        if (servletContext != null) {
            servletContext.log(message, exception);
        }
    }
}
