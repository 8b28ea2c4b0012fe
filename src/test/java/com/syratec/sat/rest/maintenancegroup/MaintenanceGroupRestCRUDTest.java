/*
 * Builds maintenance groups from four core hosts of one provider and two farms inserted by SQL. It
 * checks filtering by primary host, the refusal of a host already used by a group, the refusal of
 * equal primary and maintenance farms, the idle state of a fresh group and deletion.
 */
package com.syratec.sat.rest.maintenancegroup;

import static com.syratec.sat.rest.RestFixtures.coreHost;
import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.insert;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** Maintenance groups: a primary and a maintenance core host with their Freedom farms, and the group's state. */
public class MaintenanceGroupRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void groupsOfCoreHostsAndFarms() {
        long provider = RestFixtures.provider(client);
        // Four distinct hosts let two groups be created without any group sharing a host.
        long[] hosts = {coreHost(client, provider), coreHost(client, provider), coreHost(client, provider),
            coreHost(client, provider)};
        // Farms are inserted directly with state ENABLED and type 1; both groups use the same two
        // farms.
        String farm = "INSERT INTO farm (name, state, type) VALUES (?, 'ENABLED', 1)";
        long farmA = insert(farm, RestFixtures.unique("fa"));
        long farmB = insert(farm, RestFixtures.unique("fb"));
        String group = "{\"primaryHostId\":%d,\"maintenanceHostId\":%d,\"primaryFarmId\":%d,\"maintenanceFarmId\":%d}";
        long first = create(client, "/api/rest/maintenance-groups", String.format(group, hosts[0], hosts[1], farmA, farmB));
        // The second group swaps the farms, with farmB as primary and farmA as maintenance, and
        // this is accepted.
        long second = create(client, "/api/rest/maintenance-groups", String.format(group, hosts[2], hosts[3], farmB, farmA));

        assertEquals(second, items(client, "/api/rest/maintenance-groups?primaryHostId=" + hosts[2])
                .getJSONObject(0).getLong("id"));
        // hosts[0] is already the primary host of the first group, so this create is refused with
        // 400 and "already belongs to maintenance group".
        client.post("/api/rest/maintenance-groups", String.format(group, hosts[0], hosts[3], farmA, farmB));
        assertTrue(client.body, client.status == 400 && client.body.contains("already belongs to maintenance group"));
        // Setting primaryFarmId to farmB makes it equal to the group's maintenanceFarmId, which
        // the server rejects.
        client.patch("/api/rest/maintenance-groups/" + first, patch("primaryFarmId", "=", String.valueOf(farmB)));
        assertTrue(client.body, client.body.contains("Primary and maintenance farms must be different"));
        // A group that has not been started reports the state IDLE.
        assertEquals("IDLE", new JSONObject(client.get("/api/rest/maintenance-groups/" + first + "/state").body).getString("state"));

        assertEquals(204, client.delete("/api/rest/maintenance-groups/" + second).status);
    }
}
