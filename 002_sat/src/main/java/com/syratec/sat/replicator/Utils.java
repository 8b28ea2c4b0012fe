package com.syratec.sat.replicator;

import com.syratec.inf.interfaces.DBCon;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.StrUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.jboss.logging.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the replicator control pages: SQL on the replicators' control database (its own host, replicator_tool,
 * customer_map …; rows as texts by column label),
 * request parameters, the pages' resources (under {@value #RESOURCES_PATH} of the web application, else of the
 * class path), JSON texts, and the table pages that list the rows a JSON description of a query selects.
 */
final class Utils {

    private static final Logger log = Logger.getLogger(Utils.class);

    static final String RESOURCES_PATH = "/replicator/templates/";

    private static final int DEFAULT_ROWS_PER_PAGE = 15;

    private Utils() {
    }

    /**
     * @return the rows the query selects, each a map from column label to the value as text (null for NULL)
     */
    static List<Map<String, String>> execute(String sql) throws SQLException {
        log.debug("execute: " + sql);
        try (Connection conn = connection();
             Statement stmt = conn.createStatement();
             ResultSet rs = stmt.executeQuery(sql)) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, String>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i), rs.getString(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    private static Connection connection() throws SQLException {
        try {
            return DBCon.getReplicatorConnection();
        } catch (NamingException e) {
            throw new SQLException(e);
        }
    }

    /**
     * @return the number of rows the statement changed
     */
    static int update(String sql) throws SQLException {
        log.debug("update: " + sql);
        try (Connection conn = connection();
             Statement stmt = conn.createStatement()) {
            return stmt.executeUpdate(sql);
        }
    }

    /**
     * @return the request parameter, or null if it is missing or blank
     */
    static String getParam(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        return StrUtils.isBlank(value) ? null : value.trim();
    }

    /**
     * @return the ids of the request's "ids" parameter (comma separated) as an SQL list; only numbers are kept
     */
    static String getIdsStr(HttpServletRequest request) {
        String ids = request.getParameter("ids");
        List<String> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split("[,;\\s]+")) {
                if (id.matches("\\d+")) {
                    result.add(id);
                }
            }
        }
        return result.isEmpty() ? "NULL" : StringUtils.join(result, ",");
    }

    static boolean isLoggedIn(HttpServletRequest request) {
        return SeamUtils.getLoggedInUserName(request) != null;
    }

    /**
     * @return the text of the page resource
     */
    static String getResource(HttpServletRequest request, String path) throws IOException {
        InputStream in = request.getServletContext() == null ? null
                : request.getServletContext().getResourceAsStream(RESOURCES_PATH + path);
        if (in == null) {
            in = Utils.class.getClassLoader().getResourceAsStream(RESOURCES_PATH.substring(1) + path);
        }
        if (in == null) {
            throw new IOException("there is no replicator resource " + path);
        }
        try (InputStream stream = in) {
            return IOUtils.toString(stream, StandardCharsets.UTF_8);
        }
    }

    /**
     * @return the text as the content of a JSON string (without the quotes)
     */
    static String jsonEncode(String value) {
        if (value == null) {
            return "";
        }
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * "replicator_bin": "Replicator bin"
     */
    static String generateLabel(String fieldName) {
        return StringUtils.capitalize(fieldName.replace('_', ' ').trim());
    }

    /**
     * Posts the parameters as a form.
     *
     * @return the answer's body
     */
    static String post(String uri, List<NameValuePair> headers, List<NameValuePair> params) throws IOException {
        HttpPost post = new HttpPost(uri);
        for (NameValuePair header : headers) {
            post.addHeader(header.getName(), header.getValue());
        }
        post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
    }

    static String perform(String jsonFile, HttpServletRequest request, HttpServletResponse response, String[] params)
            throws Exception {
        return perform(jsonFile, request, response, params, req -> "");
    }

    /**
     * A table page described by <b>jsonFile</b>: {"query", "pk", "columns"} lists the rows (with the request's
     * page, rp, sortname and sortorder, and the WHERE clause <b>whereBuilder</b> gives) as JSON
     * {"page", "total", "rows": [{"id", "cell": [...]}]}; the action ".../form" shows or saves the row's form
     * ({"form_name", "action", "table", "form"}).
     */
    static String perform(String jsonFile, HttpServletRequest request, HttpServletResponse response, String[] params,
                          Function<HttpServletRequest, String> whereBuilder) throws Exception {
        JSONObject config = new JSONObject(getResource(request, jsonFile));
        if (params != null && params.length > 1 && "form".equals(params[1])) {
            return Forms.handle(config, request, response);
        }
        response.setContentType("application/json");
        String where = whereBuilder.apply(request);
        String query = config.getString("query") + (where == null ? "" : where);
        int page = Math.max(1, parseInt(getParam(request, "page"), 1));
        int rows = Math.max(1, parseInt(getParam(request, "rp"), DEFAULT_ROWS_PER_PAGE));
        String sortName = getParam(request, "sortname");
        String orderBy = sortName != null && sortName.matches("[A-Za-z0-9_.]+")
                ? " ORDER BY " + sortName + ("desc".equalsIgnoreCase(getParam(request, "sortorder")) ? " DESC" : " ASC")
                : "";
        int total = Integer.parseInt(execute("SELECT COUNT(*) AS total FROM (" + query + ") q").get(0).get("total"));
        List<Map<String, String>> data = execute(query + orderBy + " LIMIT " + (page - 1) * rows + "," + rows);

        String pk = config.optString("pk", null);
        JSONArray columns = config.optJSONArray("columns");
        JSONArray result = new JSONArray();
        for (Map<String, String> row : data) {
            JSONArray cell = new JSONArray();
            if (columns == null) {
                row.values().forEach(v -> cell.put(v == null ? "" : v));
            } else {
                for (int i = 0; i < columns.length(); i++) {
                    String value = row.get(columns.getString(i));
                    cell.put(value == null ? "" : value);
                }
            }
            result.put(new JSONObject().put("id", pk == null ? null : row.get(pk)).put("cell", cell));
        }
        return new JSONObject().put("page", page).put("total", total).put("rows", result).toString();
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
