/*
 * Checks config entries and the migration-config resource over REST. Entries are listed by
 * descending name and one is deleted. Then maxSpeedPerCoreServer is raised by 5 through a patch,
 * and the new value is expected in an entry whose name ends with that key. A PUT of the body read
 * earlier restores the old value.
 */
package com.syratec.sat.rest.vccconfig;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** VCC configuration entries, and the migration settings kept among them. */
public class VccConfigRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void entriesAndMigrationSettings() {
        String name = unique("vc");
        // Entries .b and .a share one prefix, so descending name order puts .b first.
        long b = create(client, "/api/rest/vcc-config-entries", "{\"name\":\"" + name + ".b\",\"value\":\"1\"}");
        create(client, "/api/rest/vcc-config-entries", "{\"name\":\"" + name + ".a\",\"value\":\"2\"}");
        JSONArray found = items(client, "/api/rest/vcc-config-entries?order_by=-name&name=" + name + "%25");
        assertEquals(b, found.getJSONObject(0).getLong("id"));
        assertEquals(204, client.delete("/api/rest/vcc-config-entries/" + b).status);

        // config keeps the settings as they were read before the change, and the PUT below sends
        // it back.
        JSONObject config = new JSONObject(client.get("/api/rest/migration-config").body);
        int speed = config.getInt("maxSpeedPerCoreServer");
        // The + operator adds to the current value, so a speed of 10 would become 15.
        assertEquals(speed + 5, new JSONObject(client.patch("/api/rest/migration-config",
                patch("maxSpeedPerCoreServer", "+", "5")).body).getInt("maxSpeedPerCoreServer"));
        // The leading %25 matches any prefix, and the entry's value string is expected to read the
        // patched number.
        assertEquals(String.valueOf(speed + 5), items(client, "/api/rest/vcc-config-entries?name="
                + "%25.maxSpeedPerCoreServer").getJSONObject(0).getString("value"));
        // Putting the saved body back returns the setting to speed, which the final check expects.
        assertEquals(200, client.put("/api/rest/migration-config", config.toString()).status);
        assertEquals(speed, new JSONObject(client.get("/api/rest/migration-config").body).getInt("maxSpeedPerCoreServer"));
    }
}
