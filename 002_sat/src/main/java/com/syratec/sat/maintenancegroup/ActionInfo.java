/*
 * Records one action requested on a maintenance group: the group id, action name and request time
 * are fixed at construction, while state, state time and details change through update. Because
 * update and clone lock on the same instance, a clone always carries the state, state time and
 * details written by one single update. toJson writes all six fields under keys that match the
 * field names.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.sat.internals.IJson;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

import lombok.Getter;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Getter
public class ActionInfo implements Cloneable, Serializable, IJson {

    private final long maintenanceGroupId;
    private final String actionName;
    private final String actionTimestamp;
    private ActionState state;
    private String stateTimestamp;
    private String details;

    public ActionInfo(final long maintenanceGroupId, final String actionName) {
        this.maintenanceGroupId = maintenanceGroupId;
        this.actionName = actionName;
        // The request time is taken once, when the action is accepted, and stays fixed while the
        // state time moves with each update.
        this.actionTimestamp = getCurrentTimestamp();
    }

    @Override
    protected synchronized ActionInfo clone() {
        try {
            // The exception cannot occur because the class implements Cloneable; it is rethrown
            // unchecked only to fit the method's signature.
            return (ActionInfo) super.clone();
        } catch (final CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The performer calls this for each state change and notifies its listeners right after the
     * call.
     */
    synchronized void update(final ActionState state, final String details) {
        this.state = state;
        this.stateTimestamp = getCurrentTimestamp();
        this.details = details;
    }

    private static String getCurrentTimestamp() {
        // The single millisecond argument feeds every conversion through the 1$ index, giving
        // month abbreviation, day and 24-hour time, for example "Mar-05 14:07:09" in an English
        // locale; no year is included.
        return String.format("%1$tb-%1$td %1$tH:%1$tM:%1$tS", System.currentTimeMillis());
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("maintenanceGroupId", this.maintenanceGroupId);
        json.put("actionName", this.actionName);
        json.put("actionTimestamp", this.actionTimestamp);
        json.put("state", this.state);
        json.put("stateTimestamp", this.stateTimestamp);
        json.put("details", this.details);
        return json;
    }

}
