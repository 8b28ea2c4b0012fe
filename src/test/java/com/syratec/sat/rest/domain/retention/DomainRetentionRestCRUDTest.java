package com.syratec.sat.rest.domain.retention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.partition.Tenants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A domain's retention: its settings, its periods per kind of data and its custom purge schedule (issue 8). */
public class DomainRetentionRestCRUDTest {

    @Test
    public void settingsPeriodsAndCustomSchedule() {
        SatServer.Client client = AuthenticatorTest.admin();
        String path = "/api/rest/domains/" + Tenants.create(client, "r" + System.nanoTime()).getLong("domainId")
                + "/retention";

        JSONObject retention = new JSONObject(client.get(path).body).put("enableVCCDataCleanupService", true)
                .put("useCustomSchedule", true).put("retentionComments", "keep logs short");
        assertEquals(client.body, 200, client.put(path, retention.toString()).status);
        assertEquals("keep logs short", new JSONObject(client.get(path).body).getString("retentionComments"));

        assertEquals(client.body, 200, client.put(path + "/periods/CALL_LOGS", "{\"retentionPeriodDays\":120}").status);
        JSONArray periods = new JSONObject(client.get(path + "/periods").body).getJSONArray("items");
        for (int i = 0; i < periods.length(); i++) {
            if (periods.getJSONObject(i).getString("dataRetentionType").equals("CALL_LOGS")) {
                assertEquals(120, periods.getJSONObject(i).getInt("retentionPeriodDays"));
            }
        }

        long domainId = retention.getLong("id");
        String item = "{\"domainId\":" + domainId + ",\"day\":\"MONDAY\",\"hour\":3}";
        assertEquals(domainId + "_MONDAY_3", new JSONObject(client.post(path + "/custom-schedule-items", item).body).getString("id"));
        client.post(path + "/custom-schedule-items", item);
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("\\\"MONDAY\\\" and hour \\\"3\\\" already exists"));
        assertEquals(1, new JSONObject(client.get(path + "/custom-schedule-items").body).getJSONArray("items").length());
        assertEquals(204, client.delete(path + "/custom-schedule-items/" + domainId + "_MONDAY_3").status);
        assertEquals(0, new JSONObject(client.get(path + "/custom-schedule-items").body).getJSONArray("items").length());
    }
}
