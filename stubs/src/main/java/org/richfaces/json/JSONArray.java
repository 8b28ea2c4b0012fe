// Stand-in for RichFaces 3 (org.richfaces.json): a JSON array, handed on to org.json.
package org.richfaces.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** wraps an org.json.JSONArray; nested objects and arrays come back as this package's types */
public class JSONArray {
    final org.json.JSONArray delegate;

    public JSONArray() {
        this.delegate = new org.json.JSONArray();
    }

    public JSONArray(String source) throws JSONException {
        try {
            this.delegate = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray(Collection collection) {
        List<Object> values = new ArrayList<>();
        if (collection != null) {
            for (Object value : collection) {
                values.add(JSONObject.unwrap(value));
            }
        }
        this.delegate = new org.json.JSONArray(values);
    }

    JSONArray(org.json.JSONArray delegate) {
        this.delegate = delegate;
    }

    public int length() {
        return delegate.length();
    }

    public Object get(int index) throws JSONException {
        try {
            return JSONObject.wrap(delegate.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(int index) {
        return JSONObject.wrap(delegate.opt(index));
    }

    /** any value as its string */
    public String getString(int index) throws JSONException {
        return get(index).toString();
    }

    public int getInt(int index) throws JSONException {
        try {
            return delegate.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long getLong(int index) throws JSONException {
        try {
            return delegate.getLong(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    public JSONArray getJSONArray(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONArray.");
    }

    public JSONObject optJSONObject(int index) {
        Object value = opt(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray put(Object value) {
        if (value instanceof Collection) {
            delegate.put(new JSONArray((Collection) value).delegate);
        } else {
            delegate.put(JSONObject.unwrap(value));
        }
        return this;
    }

    public JSONArray put(boolean value) {
        return put((Object) value);
    }

    public JSONArray put(int value) {
        return put((Object) value);
    }

    public JSONArray put(long value) {
        return put((Object) value);
    }

    public JSONArray put(double value) throws JSONException {
        return put((Object) value);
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
