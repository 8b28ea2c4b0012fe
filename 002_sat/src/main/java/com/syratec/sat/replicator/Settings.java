/*
 * Replicator settings stored as an XML document with a "database" section and an "applications"
 * section, where properties are addressed by a section/property path. handle serves the settings
 * form at the configuration action. On GET it reads the current values into field editors listed
 * in forms/settings.json. On POST it validates the request, writes each field into its section,
 * and stores the whole XML back on the data center.
 */
package com.syratec.sat.replicator;

import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.util.XMLConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settings extends XMLConfig {

    public static final String DBSECTION = "database";
    public static final String APPSECTION = "applications";

    /**
     * Built from the XML text kept on the data center; XMLConfigException from the parent
     * constructor propagates to the caller.
     */
    public Settings(String stream) throws XMLConfigException {
        super(stream);
    }

    /**
     * Supplies no defaults; missing properties are covered by the fallback in getProperty.
     */
    protected void initDefaultVals() {}


    /**
     * A missing property reads as an empty string.
     */
    public String getProperty(String section, String property) {
        return getProperty(section, property, "");
    }

    /**
     * Any exception during lookup, for example an absent element, returns defaultValue instead of
     * propagating.
     */
    public String getProperty(String section, String property, String defaultValue) {
        try {
            return getElemValue(makePath(new String[]{section, property}));
        } catch(Exception ignore) {}
        return defaultValue;
    }

    /**
     * Writing a value is not expected to fail, so XMLConfigException is rethrown as an unchecked
     * IllegalStateException.
     */
    public void setProperty(String section, String property, String value) {
        try{
            setElemValue(makePath(new String[]{section, property}), value);
        } catch(XMLConfigException e) {
            throw new IllegalStateException("Bad XML internal state", e);
        }
    }


    /**
     * The map key is the bare property name with no section, so the editors find values by field
     * name.
     */
    public void get(Map<String, String> values, String section, String property) {
        values.put(String.format("%s", property), getProperty(section, property));
    }

    /**
     * Only POST saves; GET or any other method renders the form.
     */
    public final String handle(
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        JSONArray fields = new JSONObject(Utils.getResource(request, "forms/settings.json")).getJSONArray("fields");
        return request.getMethod().equals("POST") ? setValues(request, response, fields) : getValues(request, fields);
    }

    final String getValues(
            HttpServletRequest request,
            JSONArray fields) throws Exception {

        // The nine properties read here are the values available to the editors; a field whose
        // name is not among them has no entry in the map.
        Map<String, String> values = new HashMap<>();

        get(values, APPSECTION, "replicator_bin");

        get(values, DBSECTION, "HOST");
        get(values, DBSECTION, "PORT");
        get(values, DBSECTION, "USER");
        get(values, DBSECTION, "PASSWORD");
        get(values, DBSECTION, "MASTER_USER");
        get(values, DBSECTION, "MASTER_PASSWORD");
        get(values, DBSECTION, "REP_POSITION_CACHE_PATH");
        get(values, DBSECTION, "REP_LOG_PATH");

        StringBuilder b = new StringBuilder();
        for(int i = 0; i < fields.length(); i ++) {
            b.append("<p>");
            // Each field's "name" picks its editor, and each rendered editor is wrapped in a
            // paragraph.
            b.append(Editors.getEditor(fields.getJSONObject(i).getString("name"), fields.getJSONObject(i), values).render());
            b.append("</p>");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("form_name", "settings");
        // Posting the form goes back to the configuration action, which calls handle again as a
        // POST.
        map.put("form_action", "configuration");
        map.put("pk", "");
        map.put("form.as_p", b.toString());

        return TemplateRenderer.render(request, "forms/form.html", map);
    }

    final String setValues(
            HttpServletRequest request,
            HttpServletResponse response,
            JSONArray fields) throws Exception {

        Map<String, String> params = new HashMap<>();

        List<Map<String, String>> errors = Forms.validate(request, fields, params);
        // Forms.validate fills params; if it returns errors, nothing is written and the error list
        // is returned as JSON.
        if (errors != null) {
            Map<String, Object> map = new HashMap<>();
            response.setContentType("application/json");
            map.put("list", errors);
            return TemplateRenderer.render(request, "forms/formerrors.json", map);
        }

        for(int i = 0; i < fields.length(); i ++) {

            JSONObject field = fields.getJSONObject(i);
            String section = field.getString("section");
            String name = field.getString("name");
            // Each field's own "section" and "name" from the form definition decide where its
            // value is stored.
            setProperty(section, name, params.get(name));
        }

        // The XML is stored back on the data center only after every field has been set.
        EJBUtils.getThisDataCenter(true).setReplicatorSettings(getXML());
        return "OK";
    }

}
