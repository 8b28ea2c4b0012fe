/*
 * Renders form fields as HTML snippets and validates the values posted for them, driven by one
 * JSON descriptor per field. getEditor maps the descriptor's type string to an EditorType and
 * builds its editor class by reflection through a (String, JSONObject, Map) constructor. Each
 * editor takes its starting value from a values map or from the descriptor default. It builds its
 * markup from shared label, value and disabled helpers. validate turns blank input into the
 * Forms.NULL marker. A select editor can also build its option list from a database query.
 */
package com.syratec.sat.replicator;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONObject;

public class Editors {

    /**
     * Maps each descriptor type name to the class that renders it. The JSON type must match a
     * constant name exactly, since valueOf is case-sensitive.
     */
    public static enum EditorType {

        HIDDEN(HiddenField.class),
        TEXT(TextFieldEditor.class),
        INT(IntFieldEditor.class),
        FLOAT(FloatFieldEditor.class),
        CHECK(CheckFieldEditor.class),
        RADIO(RadioFieldEditor.class),
        SELECT(SelectFieldEditor.class),
        INFO(InfoText.class),
        AREA(TextAreaFieldEditor.class);

        private Class<? extends FieldEditor> editorClass;

        private EditorType(Class<? extends FieldEditor> editorClass) {
            this.editorClass = editorClass;
        }

        public Class<? extends FieldEditor> getEditorClass() {
            return editorClass;
        }
    }

    public static FieldEditor getEditor(String fieldName, JSONObject json, Map<String, String> values)
        throws Exception
    {
        String type = json.getString("type");
        // An unknown type makes valueOf throw IllegalArgumentException; reflection failures pass
        // up as the declared Exception.
        EditorType editor = EditorType.valueOf(type);
        // Needs a public constructor with exactly these parameter types; every class named in
        // EditorType declares one.
        return editor.getEditorClass().getConstructor(String.class, JSONObject.class, Map.class)
            .newInstance(fieldName, json, values);
    }

    /**
     * Base of all editors. It holds the field name, its descriptor and the current value.
     * Subclasses supply render and may override validate or getValueStr.
     */
    public static abstract class FieldEditor {

        JSONObject json;
        String fieldName;
        String value;

        public FieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            this.fieldName = fieldName;
            this.json = json;
            // With a values map, the field's entry is used, or null if it is absent, and the
            // default is ignored. With no map, the descriptor default is used, and optString gives
            // "" when there is none. So a new form, which passes null, shows defaults, and an edit
            // form shows stored values.
            this.value = values != null ? (values.containsKey(fieldName) ? values.get(fieldName) : null)
                : json.optString("default");
        }

        /**
         * Returns the value to store. A blank required field throws ValidateException with the
         * display label. Null stays null, and a blank value becomes Forms.NULL unless the
         * descriptor has notnull, so "  " is stored as "null".
         */
        public String validate(String value) throws Exception {
            if (json.has("required") && StrUtils.isBlank(value))
                throw new ValidateException(String.format("%s can not be empty.", getDisplay()), value);
            return value == null ? null : (StrUtils.isBlank(value) && !json.has("notnull") ? Forms.NULL : value);
        }

        /**
         * The element id is the field name, which also keys the values map and the posted
         * parameter.
         */
        public String getIdStr() {
            return this.fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getDisabledStr() throws Exception {
            // Any non-blank disabled entry adds the attribute, whatever its text.
            String disabled = json.optString("disabled");
            return StrUtils.isBlank(disabled) ? "" : " disabled";
        }

        public String getDisplay() throws Exception {
            String label = json.optString("display");
            // Without a display entry, the label is generated from the field name by
            // Utils.generateLabel.
            return StrUtils.isBlank(label) ? Utils.generateLabel(this.fieldName) : label;
        }

        public String getLabelStr() throws Exception {
            String label = json.optString("display");
            label = String.format("%s:", getDisplay());
            // The for attribute uses the field name, which is the same string getIdStr gives as
            // the input id, so the label points at its input.
            return String.format("<label for=\"%s\">%s</label>", this.fieldName, label);
        }

        public String getValueStr() {
            // Gives a value attribute with a leading space and HTML-escaped content, or nothing
            // when no value is set, so the input renders empty.
            return value == null ? "" : String.format(" value=\"%s\"", StringEscapeUtils.escapeHtml(value));
        }

        public abstract String render() throws Exception;
    }
    /**
     * Hidden Field editor.
     */
    public static class HiddenField extends FieldEditor {

        public HiddenField(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }

        @Override
        public String render() throws Exception {
            // A hidden input renders no label.
            return String.format("<input type=\"hidden\" name=\"%1$s\" id=\"%2$s\" %3$s%4$s/>", this.fieldName, getIdStr(),
                getValueStr(), getDisabledStr());
        }
    }
    /**
     * Text Field editor.
     */
    public static class TextFieldEditor extends FieldEditor {

        public TextFieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }

        @Override
        public String render() throws Exception {
            return String.format("%1$s<input type=\"text\" name=\"%2$s\" id=\"%3$s\" %4$s%5$s/>", getLabelStr(),
                this.fieldName, getIdStr(), getValueStr(), getDisabledStr());
        }
    }
    /**
     * TextArea Field editor.
     */
    public static class TextAreaFieldEditor extends TextFieldEditor {

        public TextAreaFieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }

        public String getRowsString() {
            // The descriptor text goes in unquoted, so rows 5 becomes " rows=5".
            return json.has("rows") ? String.format(" rows=%s", json.optString("rows")) : "";
        }

        public String getColsString() {
            return json.has("cols") ? String.format(" cols=%s", json.optString("cols")) : "";
        }

        @Override
        public String getValueStr() {
            // A textarea carries its value as element content, so this returns the escaped text
            // alone rather than a value attribute.
            return value == null ? "" : StringEscapeUtils.escapeHtml(value);
        }

        @Override
        public String render() throws Exception {
            return String.format(
                "%1$s<textarea name=\"%2$s\" id=\"%3$s\"%4$s%5$s%6$s>%7$s</textarea>", getLabelStr(), this.fieldName,
                getIdStr(), getRowsString(), getColsString(), getDisabledStr(), getValueStr());
        }
    }
    /**
     * Check Field editor. Value is Boolean
     */
    public static class CheckFieldEditor extends TextFieldEditor {

        public CheckFieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }

        @Override
        public String validate(String value) {
            // Never throws and does not check required. Blank, "false" in any case, or "0" is
            // stored as "0" and anything else as "1". An unticked box sends no parameter and is
            // stored as "0"; a ticked one with no value attribute sends "on", stored as "1".
            return StrUtils.isBlank(value) || "false".equalsIgnoreCase(value) || "0".equals(value)
                ? "0" : "1";
        }

        @Override
        public String getValueStr() {
            // Shows the stored value through the checked attribute instead of a value attribute,
            // using the same false test as validate.
            return StrUtils.isBlank(this.value) || "false".equalsIgnoreCase(this.value) || "0".equals(this.value)
                ? "" : "checked";
        }

        @Override
        public String render() throws Exception {
            return String.format("%1$s<input type=\"checkbox\" name=\"%2$s\" id=\"%3$s\" %4$s%5$s/>",
                getLabelStr(), this.fieldName, getIdStr(), getValueStr(), getDisabledStr());
        }
    }
    /**
     * Radio Field editor.
     *
     * @TODO: is not supported yet
     *
     */
    public static class RadioFieldEditor extends TextFieldEditor {

        public RadioFieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }
    }
    /**
     * Int Field editor.
     *
     * @TODO: normal numeric validation
     *
     */
    public static class IntFieldEditor extends TextFieldEditor {

        public IntFieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }
    }
    /**
     * Float Field editor.
     *
     * @TODO: normal float validation
     *
     */
    public static class FloatFieldEditor extends TextFieldEditor {

        public FloatFieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }
    }
    /**
     * Select Field editor.
     *
     * Really editor render list of options only.
     *
     * Has attribute selected.
     *
     * If has attribute required then "None" value is not used.
     *
     * Can render options from json config or from database
     *
     * If table is set then execute query and choose options list using
     * formating. Primary key have to be seted.
     *
     */
    public static class SelectFieldEditor extends TextFieldEditor {

        /**
         * Marks column names inside the render template, as in %%name%%.
         */
        private static final String DELIM = "%%";

        public SelectFieldEditor(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }

        @Override
        public String validate(String value) {
            // Null always stores Forms.NULL. Blank or the None placeholder also does unless
            // notnull is set. required is not checked here, but a required select renders no None
            // option.
            return value == null || ((StrUtils.isBlank(value) || "None".equals(value)) && !json.has("notnull")) ? Forms.NULL : value;
        }

        private String option(String val, String display) {
            // Marks the option whose value equals the editor's current value as selected.
            return String.format("<option value=\"%s\"%s>%s</option>", val, val.equals(value) ? " selected" : "", display);
        }

        private String getOptions() throws Exception {
            StringBuilder options = new StringBuilder();
            // A static values object maps option values to labels; they appear in the order
            // JSONObject.getNames returns the keys.
            if (json.has("values")) {
                JSONObject o = json.getJSONObject("values");
                String[] keys = JSONObject.getNames(o);
                for (String key : keys)
                    options.append(option(key, o.getString(key)));
            } else if (json.has("table")) {
                String table = json.getString("table");
                String pkName = json.getString("pk");
                StringBuilder fields = new StringBuilder(pkName);
                if (json.has("render")) {
                    ArrayList<String> keys = new ArrayList<String>();
                    StringBuilder format = new StringBuilder(json.getString("render"));
                    // FORMAT %%FIELD_NAME%% Only format
                    int begin, end = 0;
                    int start = format.indexOf(DELIM);
                    // Each %%name%% marker is replaced by %s and its name is kept. For example
                    // "%%code%% - %%label%%" becomes "%s - %s" with keys code and label, and
                    // fields becomes pk,code,label. The search goes on from begin, which after the
                    // shorter %s is at or before the next marker.
                    for (; start >= 0; start = format.indexOf(DELIM, begin)) {
                        begin = start + DELIM.length();
                        end = format.indexOf(DELIM, start + DELIM.length());
                        fields.append(",");
                        String field = format.substring(begin, end);
                        fields.append(field);
                        keys.add(field);
                        format.replace(start, end + DELIM.length(), "%s");
                    }
                    // Selects the pk first and the template columns after it. An optional limit
                    // entry is used as the WHERE clause as written.
                    String query = String.format("SELECT %s FROM %s%s", fields.toString(), table,
                        json.has("limit") ? (String.format(" WHERE %s", json.getString("limit")))
                                                : "");
                    // Each row is read by the same names that were selected: pkName for the option
                    // value and the kept keys for the label.
                    List<Map<String, String>> opts = Utils.execute(query);
                    ArrayList<String> values = new ArrayList<String>();
                    for (Map<String, String> row : opts) {
                        for (String key : keys)
                            values.add(row.get(key));
                        // The row's values fill the %s slots in marker order. The list is cleared
                        // so the next row starts empty.
                        options.append(option(row.get(pkName), String.format(format.toString(), values.toArray())));
                        values.clear();
                    }
                }
            }
            // Unless the field is required, a None option is put first, which validate maps to
            // Forms.NULL.
            if (!json.has("required"))
                options.insert(0, option("None", "None"));
            return options.toString();
        }

        private String getMultipleStr() {
            // The attribute is added only when a multiple entry exists and optBoolean reads it as
            // true.
            return (json.has("multiple") && json.optBoolean("multiple")) ? " multiple" : "";
        }

        private String getSizeStr() {
            // A missing size gives null from optString with a null fallback, so the attribute is
            // left out.
            String size = json.optString("size", null);
            return size == null ? "" : String.format(" size=%s", size);
        }

        @Override
        public String render() throws Exception {
            // getValueStr puts the inherited value attribute on the select element itself; the
            // chosen option is marked by option instead.
            return String.format(
                "%1$s<select type=\"text\" name=\"%2$s\" id=\"%3$s\" %4$s%5$s%6$s%7$s>%8$s</select>", getLabelStr(),
                this.fieldName, getIdStr(), getValueStr(), getMultipleStr(), getSizeStr(), getDisabledStr(),
                getOptions());
        }
    }
    /**
     * InfoText.
     */
    public static class InfoText extends FieldEditor {

        /**
         * Read-only text: the escaped value sits in a span with no input, so no parameter is
         * posted for it.
         */
        public InfoText(String fieldName, JSONObject json, Map<String, String> values) {
            super(fieldName, json, values);
        }

        @Override
        public String getValueStr() {
            return value == null ? "" : StringEscapeUtils.escapeHtml(value);
        }

        @Override
        public String render() throws Exception {
            return String.format("%1$s<span class=\"info_text\" id=\"%2$s\">%3$s</span>", getLabelStr(),
                getIdStr(), getValueStr());
        }
    }
}
