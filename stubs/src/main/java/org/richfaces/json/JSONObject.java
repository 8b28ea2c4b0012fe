// Stand-in for RichFaces 3 (org.richfaces.json): a JSON object, handed on to org.json.
package org.richfaces.json;

import java.util.Collection;
import java.util.Map;

/** wraps an org.json.JSONObject; nested objects and arrays come back as this package's types */
public class JSONObject {
    /** JSON null */
    public static final Object NULL = org.json.JSONObject.NULL;

    final org.json.JSONObject delegate;

    public JSONObject() {
        this.delegate = new org.json.JSONObject();
    }

    public JSONObject(String source) throws JSONException {
        try {
            this.delegate = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject(Map map) {
        this.delegate = new org.json.JSONObject(map);
    }

    JSONObject(org.json.JSONObject delegate) {
        this.delegate = delegate;
    }

    /** org.richfaces.json values to org.json ones */
    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).delegate;
        } else if (value instanceof JSONArray) {
            return ((JSONArray) value).delegate;
        }
        return value;
    }

    /** org.json values to org.richfaces.json ones */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        } else if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    public JSONObject put(String key, Object value) throws JSONException {
        try {
            if (value instanceof Collection) {
                delegate.put(key, new JSONArray((Collection) value).delegate);
            } else if (value instanceof Map) {
                delegate.put(key, new JSONObject((Map) value).delegate);
            } else {
                delegate.put(key, unwrap(value));
            }
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject put(String key, boolean value) throws JSONException {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, int value) throws JSONException {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, long value) throws JSONException {
        return put(key, (Object) value);
    }

    public Object get(String key) throws JSONException {
        try {
            // Each get wraps a nested org.json value in a new object, so two gets of one key give
            // distinct wrappers over the same org.json value, whereas RichFaces returns the same
            // stored instance each time.
            return wrap(delegate.get(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(String key) {
        return wrap(delegate.opt(key));
    }

    /** any value as its string */
    public String getString(String key) throws JSONException {
        return get(key).toString();
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = delegate.opt(key);
        return value == null || NULL.equals(value) ? defaultValue : value.toString();
    }

    public int getInt(String key) throws JSONException {
        try {
            return delegate.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONObject[" + JSONObject.quote(key) + "] is not a JSONArray.");
    }

    public JSONObject optJSONObject(String key) {
        Object value = opt(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray optJSONArray(String key) {
        Object value = opt(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public boolean has(String key) {
        return delegate.has(key);
    }

    public static String quote(String string) {
        return org.json.JSONObject.quote(string);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public String toString(int indentFactor) throws JSONException {
        try {
            return delegate.toString(indentFactor);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
