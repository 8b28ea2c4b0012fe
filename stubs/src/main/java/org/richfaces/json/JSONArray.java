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

    public JSONObject getJSONObject(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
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
