package com.syratec.sat.internals;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Interface to be implemented by seam components that need to dump internal state to internals
 */
public interface IDumpState {
    /**
     * Create JSON representation of the component state
     * @return JSON representation
     */
    JSONObject dumpState() throws JSONException;
}
