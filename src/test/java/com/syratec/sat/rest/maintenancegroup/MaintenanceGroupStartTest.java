package com.syratec.sat.rest.maintenancegroup;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.Platform;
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
        long provider = Platform.provider(client, name);
        long primary = Platform.host(client, provider, name + "a", "core");
        long maintenance = Platform.host(client, provider, name + "b", "core");
        long group = Platform.create(client, "maintenance-groups", "{\"primaryHostId\":" + primary + ",\"maintenanceHostId\":"
                + maintenance + ",\"primaryFarmId\":" + Platform.farm(name + "a") + ",\"maintenanceFarmId\":"
                + Platform.farm(name + "b") + "}");
        long batch = Platform.create(client, "migration-batches/mm", "{\"name\":\"" + name + "\",\"priority\":\"LOW\"}");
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
