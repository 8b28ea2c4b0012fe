/*
 * Serves a generic table edit form from a JSON config. On GET it renders one editor per field,
 * filled from the row named by the pk request parameter. On POST it validates every field, then
 * either inserts a new row or updates the existing one. The field list comes from a form template
 * rendered with Form.isNew, so one definition can differ for new and existing rows. SQL text is
 * built here and run through Utils.execute and Utils.update. qouteValue turns each value into a
 * literal and leaves the NULL marker bare.
 */
package com.syratec.sat.replicator;

import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.logging.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class Forms {

    private static Logger log = Logger.getLogger(Forms.class);
    /**
     * Returned after a successful save. NULL is the marker editors return for empty values, and it
     * is written into SQL unquoted.
     */
    static final String OK = "OK";
    static final String NULL = "null";

    public static String handle(JSONObject jsonConfig, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        // Default content type, switched to JSON only when validation errors are returned.
        response.setContentType("text/html");
        String formName = jsonConfig.getString("form_name");
        String action = jsonConfig.getString("action");
        String table = jsonConfig.getString("table");
        String jsonFile = jsonConfig.getString("form");
        Map<String, Object> m = new HashMap<String, Object>();
        String pk = Utils.getParam(request, "pk");
        // A missing pk parameter means a new record; the form template can branch on this flag.
        m.put("Form.isNew", pk == null ? Boolean.TRUE : Boolean.FALSE);
        JSONObject json = new JSONObject(TemplateRenderer.render(request, jsonFile, m));
        ArrayList<String> keys = new ArrayList<String>();
        JSONArray fields = json.getJSONArray("fields");
        // Names are kept in descriptor order, so keys.get(i) below lines up with
        // fields.getJSONObject(i).
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            keys.add(field.getString("name"));
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (request.getMethod().equals("POST")) {
            Map<String, String> params = new HashMap<String, String>();
            // params collects the validated values. errors stays null when every field passes, and
            // then the write goes ahead.
            List<Map<String, String>> errors = validate(request, fields, params);
            if (errors != null) {
                response.setContentType("application/json");
                map.put("list", errors);
                return TemplateRenderer.render(request, "forms/formerrors.json", map);
            }
            // A blank or missing pk inserts a row. Otherwise only the validated columns of the row
            // with that key are updated.
            if (StrUtils.isBlank(pk))
                insert(params, table);
            else
                setValues(pk, json.getString("pk"), params, table);
            return OK;
        }
        // For a new record getValues returns null, so each editor falls back to its descriptor
        // default.
        Map<String, String> values = getValues(pk, keys, table, json);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < fields.length(); i++) {
            b.append("<p>");
            b.append(Editors.getEditor(keys.get(i), fields.getJSONObject(i), values).render());
            b.append("</p>");
        }
        map.put("form_name", formName);
        map.put("form_action", action);
        // The template gets an empty string when there is no pk.
        map.put("pk", pk != null ? pk : "");
        map.put("form.as_p", b.toString());
        return TemplateRenderer.render(request, "forms/form.html", map);
    }

    public static List<Map<String, String>> validate(HttpServletRequest request, JSONArray fields,
        Map<String, String> params)
        throws Exception
    {
        // Created only when a field fails, so null tells handle that every field passed.
        List<Map<String, String>> errors = null;
        Editors.FieldEditor editor = null;
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            String key = field.getString("name");
            String param = request.getParameter(key);
            try {
                editor = Editors.getEditor(key, field, params);
                param = editor.validate(param);
            } catch (Exception e) {
                if (errors == null)
                    errors = new ArrayList<Map<String, String>>();
                Map<String, String> error = new HashMap<String, String>();
                error.put("field", editor.getFieldName());
                // The exception message is JSON-encoded for the error template.
                error.put("errors", Utils.jsonEncode(e.getMessage()));
                errors.add(error);
            }
            // A field whose validated value is null is left out of the write. Forms.NULL is kept
            // and becomes SQL null.
            if (params != null && param != null)
                params.put(key, param);
        }
        return errors;
    }

    static Map<String, String> getValues(String pk, List<String> keys, String table, JSONObject json)
        throws Exception
    {
        // A new form has no row to read, and null makes the editors use defaults.
        if (pk == null)
            return null;
        String pkName = json.getString("pk");
        StringBuilder fields = new StringBuilder(pkName);
        for (String key : keys) {
            fields.append(",");
            fields.append(key);
        }
        // Selects the pk and every field name as columns. Only the first row returned is used, and
        // get(0) throws if none came back.
        String sql = String.format("SELECT %s FROM %s WHERE %s=%s", fields.toString(), table, pkName, qouteValue(pk));
        return Utils.execute(sql).get(0);
    }

    static void insert(Map<String, String> params, String table) throws Exception {
        String INSERT = "INSERT INTO %s (%s) VALUES(%s)";
        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Columns and values are appended in one pass over the map, which keeps each column with
        // its value. HashMap order is not the field order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (keys.length() > 0) {
                keys.append(",");
                values.append(",");
            }
            keys.append(e.getKey());
            values.append(qouteValue(e.getValue()));
        }
        Utils.update(String.format(INSERT, table, keys.toString(), values.toString()));
    }

    /**
     * The NULL marker is returned bare, so SQL receives null. A Java null becomes the quoted text
     * 'null', and it's becomes 'it''s'.
     */
    static String qouteValue(String value) {
        // backslashes are escaped and embedded single quotes doubled so they stay inside the SQL literal
        return "null".equals(value) ? value
            : String.format("'%s'", value == null ? null : value.replace("\\", "\\\\").replace("'", "''"));
    }

    static void setValues(String pk, String pkName, Map<String, String> params, String table)
        throws Exception
    {
        String UPDATE = "UPDATE %s SET %s WHERE %s=%s";
        StringBuilder updates = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (updates.length() > 0)
                updates.append(",");
            updates.append(String.format("%s=%s", e.getKey(), qouteValue(e.getValue())));
        }
        // Each validated column becomes col=value, and the row is matched on pkName against the
        // quoted pk.
        Utils.update(String.format(UPDATE, table, updates.toString(), pkName, qouteValue(pk)));
    }
}
