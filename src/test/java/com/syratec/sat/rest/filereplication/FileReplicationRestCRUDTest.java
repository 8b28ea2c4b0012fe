/*
 * Creates a service center with two recording NASes and replications both ways between them, the
 * reverse one disabled. It checks the enabled filter, that a second identical replication is
 * refused with the existing id, and the forward one's state. It then disables the forward one,
 * waits over a second and expects a delay of at least one. Re-enabled, its delay must be back at
 * zero.
 */
package com.syratec.sat.rest.filereplication;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.nas;
import static com.syratec.sat.rest.RestFixtures.serviceCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** File replications between NASes, and their state: a stopped one falls behind. */
public class FileReplicationRestCRUDTest {

    @Test
    public void replicationsBetweenNases() throws InterruptedException {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "fr" + System.nanoTime();
        long center = serviceCenter(client, p);
        long a = nas(client, p + "a", center, "nasForRecordings");
        long b = nas(client, p + "b", center, "nasForRecordings");
        JSONObject replication = new JSONObject().put("fromNasId", a).put("toNasId", b).put("enabled", true).put("bdcReplication", false);
        long forth = create(client, "/api/rest/file-replications", replication);
        // Copying replication through its string leaves the forward body unchanged, while the copy
        // swaps the NASes and is disabled.
        create(client, "/api/rest/file-replications", new JSONObject(replication.toString()).put("fromNasId", b).put("toNasId", a)
                .put("enabled", false));
        // Only the reverse replication is disabled and points to a.
        assertEquals(a, items(client, "/api/rest/file-replications?enabled=false&toNasId=" + a).getJSONObject(0).getLong("toNasId"));

        // replication is still the forward body, so this post duplicates forth.
        client.post("/api/rest/file-replications", replication.toString());
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("already exist (id = " + forth + ")"));
        // A fresh, enabled replication reports no recording delay and no errors.
        JSONObject state = new JSONObject(client.get("/api/rest/file-replications/" + forth + "/state").body);
        assertEquals(forth, state.getLong("fileReplicationId"));
        assertEquals(0, state.getInt("delayRecording"));
        assertEquals(0, state.getInt("errorsCount"));

        // a stopped replication falls behind from the moment it was stopped; started again, it has caught up
        client.put("/api/rest/file-replications/" + forth, replication.put("id", forth).put("enabled", false).toString());
        assertEquals(client.body, 200, client.status);
        // Waiting 1100 ms lets delayRecording reach the least value the next assertion accepts,
        // which is 1.
        Thread.sleep(1100);
        state = new JSONObject(client.get("/api/rest/file-replications/" + forth + "/state").body);
        assertTrue(state.toString(), state.getInt("delayRecording") >= 1);
        client.put("/api/rest/file-replications/" + forth, replication.put("enabled", true).toString());
        state = new JSONObject(client.get("/api/rest/file-replications/" + forth + "/state").body);
        assertEquals(0, state.getInt("delayRecording"));
    }
}
