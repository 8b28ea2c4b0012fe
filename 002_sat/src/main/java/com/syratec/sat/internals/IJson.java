package com.syratec.sat.internals;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Interface to be implemented by objects that can be represented as JSON
 */
public interface IJson {
    /**
     * Create JSON representation of the object
     * @return JSON representation
     */
    JSONObject toJson() throws JSONException;
}
