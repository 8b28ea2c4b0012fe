/*
 * Static request handlers for the replicator web pages. ReplicatorFilter.execute calls them by
 * reflection, using the first path segment after /replicator/ as the method name, and writes the
 * returned string as the response body. Page handlers render an HTML template. Data handlers pass
 * a JSON resource name to Utils.perform, and hosts also supplies a lambda that builds the row
 * filter. The configuration handler hands the stored replicator settings to Settings. The stubs
 * return a fixed "Not Implemented" text.
 */
package com.syratec.sat.replicator;

import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.seam.SeamUtils;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * To be reachable through ReplicatorFilter.execute, a handler must be public static and take
 * exactly (HttpServletRequest, HttpServletResponse, String[]); params holds the whole split path,
 * method name included.
 */
public class ReplicatorActions {

    /**
     * Body returned by the handlers that do nothing yet.
     */
    private static final String NI = "Not Implemented";

    public static String configuration(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) throws Exception {

        // The settings are kept as one XML string on the current data center; Settings.handle
        // renders the edit form on GET and saves posted values on POST.
        String config = EJBUtils.getThisDataCenter(false).getReplicatorSettings();
        Settings settings = new Settings(config);
        return settings.handle(request, response);
    }

    public static String home(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) throws Exception {

        response.setContentType("text/html");
        // The filter has already required VIEW permission; UPDATE only decides whether the
        // template gets has_edit_permission, for example true for a user allowed to edit
        // replication control.
        boolean canEdit = SeamUtils.hasPermission(request, SatPermissionTarget.REPLICATION_CONTROL, SatPermissionAction.UPDATE);
        return TemplateRenderer.render(request, "index.html", Collections.singletonMap("has_edit_permission", canEdit));
    }

    public static String config(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) throws Exception {

        response.setContentType("text/html");
        // These templates take no model values, so null is passed.
        return TemplateRenderer.render(request, "config.html", null);
    }

    public static String rep_monitor(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) throws Exception {

        response.setContentType("text/html");
        return TemplateRenderer.render(request, "rep_monitor.html", null);
    }

    public static String monitordata(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) throws Exception {

        // ReplicatorMonitor.data returns a ready {"items":[...]} string, so the content type must
        // say JSON.
        response.setContentType("application/json");
        return ReplicatorMonitor.data();
    }

    public static String hosts(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) throws Exception {

        // The lambda turns the request into a WHERE fragment (with a leading space) for the hosts
        // query, or into an empty string when there is no filter.
        return Utils.perform("hosts.json", request, response, params, (req) -> {

            String query = Utils.getParam(req, "query");
            String qtype = Utils.getParam(req, "qtype");
            if (qtype == null) {
                return "";
            }
            // escape the search text so it stays inside the SQL string literal
            if (query != null) {
                // Example: O'Brien becomes O''Brien and a\b becomes a\\b, so neither a quote nor a
                // backslash can end the literal.
                query = query.replace("\\", "\\\\").replace("'", "''");
            } else {
                query = "";
            }
            if ("typename".equals(qtype)) {
                // The host type code is shown as a label (1 Master, 2 Slave, anything else
                // Replicator), and the search text is matched against that label. The "%%" is
                // passed as an argument, so it is inserted literally: query "mas" gives LIKE
                // '%%mas%%', which matches the same rows as '%mas%'.
                return String.format(" WHERE IF(host_type=%d,'Master', IF(host_type=%d, 'Slave', 'Replicator')) LIKE '%s'", 1, 2, "%%" + query + "%%");
            } else if (!qtype.matches("[A-Za-z0-9_.]+")) {
                // only plain column names may be used for filtering
                return "";
            } else {
                // qtype is inserted unquoted as a column name. For example, qtype host_name with
                // query db gives " WHERE host_name LIKE '%db%'".
                return String.format(" WHERE %s LIKE '%s'", qtype, "%" + query + "%");
            }
        });
    }

    public static String tablesettings(
            HttpServletRequest request,
            HttpServletResponse response,
            String[] params) throws Exception {

        // Like repinstances and newcustomers, this passes only the resource name and no filter
        // lambda.
        return Utils.perform("tablesettings.json", request, response, params);
    }

    public static String repinstances(
            HttpServletRequest request,
            HttpServletResponse response,
            String[] params) throws Exception {

        return Utils.perform("repinstances.json", request, response, params);
    }

    public static String newcustomers(
            HttpServletRequest request,
            HttpServletResponse response,
            String[] params) throws Exception {

        return Utils.perform("newcustomers.json", request, response, params);
    }

    public static String clearcache(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) {

        // Unimplemented; the body is NI.
        return NI;
    }

    public static String start_rep_tool(
        HttpServletRequest request,
        HttpServletResponse response,
        String[] params) {

        return NI;
    }

    public static String stop_rep_tool(
        HttpServletRequest request,
        HttpServletResponse response) {

        return NI;
    }

}
