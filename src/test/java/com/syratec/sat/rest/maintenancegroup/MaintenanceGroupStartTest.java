package com.syratec.sat.rest.maintenancegroup;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** A maintenance group started in a maintenance-mode batch: the HA manager's unit and the core host's state (issue 6). */
public class MaintenanceGroupStartTest {

    @Test
    public void startedGroupIsScheduledOnItsCoreHostUntilCanceled() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "mg" + System.nanoTime();
        long provider = RestFixtures.provider(client);
        long primary = RestFixtures.host(client, name + "a", provider, "core");
        long maintenance = RestFixtures.host(client, name + "b", provider, "core");
        long group = RestFixtures.create(client, "/api/rest/maintenance-groups",
                "{\"primaryHostId\":" + primary + ",\"maintenanceHostId\":"
                + maintenance + ",\"primaryFarmId\":" + RestFixtures.farm(name + "a") + ",\"maintenanceFarmId\":"
                + RestFixtures.farm(name + "b") + "}");
        long batch = RestFixtures.create(client, "/api/rest/migration-batches/mm", "{\"name\":\"" + name + "\",\"priority\":\"LOW\"}");
        assertEquals("IDLE", new JSONObject(client.get("/api/rest/maintenance-groups/" + group + "/state").body).getString("state"));

        assertEquals(204, client.post("/api/rest/maintenance-groups/" + group + "/start/" + batch,
                "{\"announcementTimeSec\":600,\"maxSwitchoverTimeSec\":300}").status);
        JSONObject state = new JSONObject(client.get("/api/rest/maintenance-groups/" + group + "/state").body);
        assertEquals("SCHEDULED", state.getString("state"));
        assertEquals("Maintenance scheduled by migration batch " + name, state.getString("message"));
        JSONObject unit = new JSONObject(client.get("/api/rest/mm-migration-batch-maintenance-groups/" + batch + "%3C%3D%3E" + group).body);
        assertEquals("COMMITTED", unit.getJSONObject("migrationBatchMaintenanceGroupState").getString("state"));
        assertEquals(600, unit.getLong("announcementTimeSec"));

        assertEquals(204, client.post("/api/rest/maintenance-groups/" + group + "/cancel/" + batch, "").status);
        assertEquals("IDLE", new JSONObject(client.get("/api/rest/maintenance-groups/" + group + "/state").body).getString("state"));
        unit = new JSONObject(client.get("/api/rest/mm-migration-batch-maintenance-groups/" + batch + "%3C%3D%3E" + group).body);
        assertEquals("SKIPPED", unit.getJSONObject("migrationBatchMaintenanceGroupState").getString("state"));
    }
}
