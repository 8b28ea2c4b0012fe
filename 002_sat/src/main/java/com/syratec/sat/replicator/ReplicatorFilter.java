/*
 * Servlet filter that serves every request under /replicator/ whose path does not end in a
 * static-file extension. All other requests go on down the chain. A logged-in user with VIEW
 * permission on replication control has the rest of the path split on "/"; the first segment names
 * a ReplicatorActions method, which is invoked by reflection, and its string result becomes the
 * body. Anyone else is redirected to the login page. Failures inside execute become a 500 carrying
 * the class name and message of the innermost cause.
 */
package com.syratec.sat.replicator;

import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.StrUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.logging.Logger;

public class ReplicatorFilter implements Filter {

    private static final Logger log = Logger.getLogger(ReplicatorFilter.class);

    /**
     * Filled with the root exception's class name and message, e.g. "<<Error:java.sql.SQLException
     * Message:...>>".
     */
    private static final String ERROR_FORMAT = "<<Error:%s Message:%s>>";

    public static final String REPLICATOR_PATH = "/replicator/";
    /**
     * Holds extensions with their leading dot, such as ".css". The synchronized wrapper lets the
     * static adders and filter threads use it at the same time.
     */
    private static Set<String> trasparentExtensions = Collections.synchronizedSet(new HashSet<>());

    static {
        addTransparentExtensions(".jsf", ".js", ".css", ".jpg", ".gif", ".png", ".ico");
    }

    public static void addTransparentPaths(String... paths) {
    }

    public static void addTransparentExtensions(String... extensions) {
        trasparentExtensions.addAll(Arrays.asList(extensions));
    }

    /**
     * The extension is everything from the last dot. "/replicator/img/logo.png" gives ".png" and
     * is passed through. "/replicator/hosts" has no dot and is handled as an action. A dot at
     * index 0 also counts as no extension.
     */
    public static final boolean isTransparentPath(String path) {
        int dotPos = path.lastIndexOf('.');
        if (dotPos <= 0) return false;
        String extension = path.substring(dotPos);
        return (extension.length() > 0 && trasparentExtensions.contains(extension));
    }

    public void destroy() {
        log.debug("urlFilter: destroy");
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest)req;
        HttpServletResponse response = (HttpServletResponse)res;
        // Falls back to parsing the request URI when the container gives an empty servlet path.
        String path = getServletPath(request);

        // Example: "/replicator/hosts" is handled here, while "/replicator/app.js" and
        // "/other/page" go on to the next filter or servlet.
        if (path.startsWith(REPLICATOR_PATH) && !isTransparentPath(path)) {
            // only for urls under the replicator path
            try {
                if (Utils.isLoggedIn(request) &&
                    SeamUtils.hasPermission(request, SatPermissionTarget.REPLICATION_CONTROL, SatPermissionAction.VIEW)) {

                    // Strips the prefix, so "/replicator/hosts/5" yields the action "hosts/5".
                    String action = path.substring(REPLICATOR_PATH.length());
                    execute(action, request, response);

                } else {
                    response.sendRedirect("/sat/login.jsf");
                }
            } catch (Exception ignore) {}

        } else {
            chain.doFilter(request, response);
        }
    }

    /**
     * Runs the action named by the first path segment and writes its result. An empty first
     * segment (action "") goes to home. A name with no matching three-argument method raises
     * NoSuchMethodException, which is reported through returnError as a 500.
     */
    public static void execute(
            String action,
            HttpServletRequest request,
            HttpServletResponse response) {

        log.debug("execute() " + action);
        // "hosts/5" gives ["hosts","5"], and "" gives [""]. An action made only of slashes gives
        // an empty array, so params[0] throws and ends in returnError.
        String[] params = action.split("/");
        Class cls = ReplicatorActions.class;
        Method method = null;
        String resp = null;

        try {
            if (!StrUtils.isBlank(params[0])) {

                method = cls.getDeclaredMethod(params[0], new Class[]{HttpServletRequest.class, HttpServletResponse.class, String[].class});
                // The receiver is null, so only static methods can be invoked.
                resp = (String) method.invoke(null, new Object[]{request, response, params});

            } else {
                resp = ReplicatorActions.home(request, response, params);
            }

            // Try-with-resources closes the output stream after writing. getBytes() uses the
            // platform default charset.
            try (OutputStream stream = response.getOutputStream()) {
                stream.write(resp.getBytes());
                if (log.isTraceEnabled()) log.trace("result: " + resp);
                stream.flush();
            }

        } catch (InvocationTargetException e) {
            // Reflection wraps exceptions thrown by the handler, so the cause is reported instead
            // of the wrapper.
            returnError(action, request, response, e.getCause());
        } catch (Exception e) {
            returnError(action, request, response, e);
        }
    }

    public static void returnError(
            String action,
            HttpServletRequest request,
            HttpServletResponse response,
            Throwable t) {

        // The full chain is logged first; only the innermost cause's class and message are sent to
        // the client.
        log.error("", t);

        while(t.getCause() != null) t = t.getCause();

        String s = String.format(ERROR_FORMAT, t.getClass().getName(), t.getMessage());
        try {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, s);
        } catch (IOException ie) {
            log.error(ie);
        }
    }

    public void init(FilterConfig config) throws ServletException {
        log.debug("urlFilter: init");
    }

    /**
     * Used when the servlet path is empty. Example: URI "/sat/replicator/hosts", context "/sat"
     * and no path info give "/replicator/hosts". If the path info is not found in the URI,
     * lastIndexOf returns -1, the clamp sets endIndex to startIndex, and the result is "".
     */
    private static String getServletPath(HttpServletRequest request) {
        String servletPath = request.getServletPath();

        if (null != servletPath && !"".equals(servletPath)) {
            return servletPath;
        } else {
            String requestUri = request.getRequestURI();
            int startIndex = request.getContextPath().equals("") ? 0 : request.getContextPath().length();
            int endIndex = request.getPathInfo() == null ? requestUri.length() : requestUri.lastIndexOf(request.getPathInfo());
            if(startIndex > endIndex) {
                endIndex = startIndex;
            }

            return requestUri.substring(startIndex, endIndex);
        }
    }
}
