package com.syratec.sat.rest.migrationbatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Platform;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Migration batches that the HA manager keeps, as SAT reads them back (issue 6). */
public class MigrationBatchRestCRUDTest {

    @Test
    public void createdBatchIsReadBackPausedRenamedAndDeleted() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "lm" + System.nanoTime();
        long id = Platform.create(client, "migration-batches/lm", "{\"name\":\"" + name + "\",\"priority\":\"HIGH\"}");

        JSONObject batch = new JSONObject(client.get("/api/rest/migration-batches/lm/" + id).body);
        assertEquals(name, batch.getString("name"));
        assertEquals("NEW", batch.getString("status"));
        assertEquals(false, batch.getBoolean("paused"));

        assertEquals(204, client.post("/api/rest/migration-batches/lm/" + id + "/pause", "").status);
        batch = new JSONObject(client.get("/api/rest/migration-batches/lm/" + id).body);
        assertEquals(true, batch.getBoolean("paused"));

        batch.put("name", name + "x").put("priority", "LOW");
        assertEquals(200, client.put("/api/rest/migration-batches/lm/" + id, batch.toString()).status);
        batch = new JSONObject(client.get("/api/rest/migration-batches/lm/" + id).body);
        assertEquals("LOW", batch.getString("priority"));

        client.post("/api/rest/migration-batches/lm", "{\"name\":\"" + name + "x\",\"priority\":\"HIGH\"}");
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("already exists"));

        assertEquals(204, client.delete("/api/rest/migration-batches/lm/" + id).status);
        assertEquals(400, client.get("/api/rest/migration-batches/lm/" + id).status);
    }
}
