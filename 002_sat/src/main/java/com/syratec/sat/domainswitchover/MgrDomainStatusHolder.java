/*
 * Immutable snapshot of one domain's agent and call counts at a timestamp, exposed as text through
 * FieldAppender and as a JSON object.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.sat.internals.IJson;
import com.syratec.util.FieldAppender;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class MgrDomainStatusHolder implements IJson {

    private final long domainId;
    private final int agents;
    private final int calls;
    private final long timestamp;

    public MgrDomainStatusHolder(long domainId, int agents, int calls, long timestamp) {
        this.domainId = domainId;
        this.agents = agents;
        this.calls = calls;
        this.timestamp = timestamp;
    }

    public int getAgents() {
        return agents;
    }

    public int getCalls() {
        return calls;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("domainId", domainId);
        json.put("agents", agents);
        json.put("calls", calls);
        json.put("timestamp", timestamp);
        return json;
    }

}
