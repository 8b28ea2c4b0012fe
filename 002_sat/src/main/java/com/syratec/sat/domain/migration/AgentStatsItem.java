/*
 * Immutable pair of agent and call counts. Lombok's @Data supplies the constructor and the value
 * equality that the stats provider uses to detect changed counts.
 */
package com.syratec.sat.domain.migration;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.internals.IJson;

import java.io.Serializable;

import lombok.Data;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@AutoCoverage
@Data
public class AgentStatsItem implements IJson, Serializable {

    private final int numOfAgents;
    private final int numOfCalls;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("numOfAgents", numOfAgents);
        json.put("numOfCalls", numOfCalls);
        return json;
    }

}
