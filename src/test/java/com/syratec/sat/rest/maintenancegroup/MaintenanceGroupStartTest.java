/*
 * Starts a maintenance group in a maintenance-mode batch through fixtures, then reads the group's
 * state and the batch unit that links the group to the batch. Canceling the group in that batch
 * returns it to IDLE.
 */
package com.syratec.sat.rest.maintenancegroup;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** A maintenance group started in a maintenance-mode batch: the HA manager's unit and the core host's state. */
public class MaintenanceGroupStartTest {

    @Test
    public void startedGroupIsScheduledOnItsCoreHostUntilCanceled() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "mg" + System.nanoTime();
        // Both fixtures take the same nanoTime-based name; startMaintenance returns the batch id
        // that the unit key and the cancel call need.
        long group = RestFixtures.maintenanceGroup(client, name);

        long batch = RestFixtures.startMaintenance(client, group, name);
        JSONObject state = new JSONObject(client.get("/api/rest/maintenance-groups/" + group + "/state").body);
        assertEquals("SCHEDULED", state.getString("state"));
        // The unit's id is the composite key batch<=>group, and %3C%3D%3E is the URL encoding of
        // "<=>".
        JSONObject unit = new JSONObject(client.get("/api/rest/mm-migration-batch-maintenance-groups/" + batch + "%3C%3D%3E" + group).body);
        // The unit is expected to carry an announcement time of 600 seconds.
        assertEquals(600, unit.getLong("announcementTimeSec"));

        // Cancel is a POST with an empty body that answers 204 and returns the group to IDLE.
        assertEquals(204, client.post("/api/rest/maintenance-groups/" + group + "/cancel/" + batch, "").status);
        assertEquals("IDLE", new JSONObject(client.get("/api/rest/maintenance-groups/" + group + "/state").body).getString("state"));
    }
}
