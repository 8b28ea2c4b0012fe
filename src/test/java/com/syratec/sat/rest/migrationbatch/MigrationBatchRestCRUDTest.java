/*
 * Reads migration batches back through SAT's REST layer. The first test takes a local-migration
 * ("lm") batch through create, read, pause, full update and delete, and checks its initial status
 * and flags. The second starts a domain in a batch with a fixture, checks the unit keyed by batch
 * and domain and the batch's stats, then cancels the domain and checks that the unit becomes
 * SKIPPED.
 */
package com.syratec.sat.rest.migrationbatch;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Migration batches that the HA manager keeps, as SAT reads them back. */
public class MigrationBatchRestCRUDTest {

    @Test
    public void createdBatchIsReadBackPausedRenamedAndDeleted() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "lm" + System.nanoTime();
        // The "lm" path segment selects local-migration batches, and every call below uses the
        // same prefix.
        long id = RestFixtures.create(client, "/api/rest/migration-batches/lm", "{\"name\":\"" + name + "\",\"priority\":\"HIGH\"}");

        JSONObject batch = new JSONObject(client.get("/api/rest/migration-batches/lm/" + id).body);
        assertEquals(name, batch.getString("name"));
        // A new batch reads back with status NEW and is not paused.
        assertEquals("NEW", batch.getString("status"));
        assertEquals(false, batch.getBoolean("paused"));

        // Pausing is a POST with an empty body that answers 204 and flips the paused flag.
        assertEquals(204, client.post("/api/rest/migration-batches/lm/" + id + "/pause", "").status);
        batch = new JSONObject(client.get("/api/rest/migration-batches/lm/" + id).body);
        assertEquals(true, batch.getBoolean("paused"));

        // The batch read back is sent whole by PUT with a new name and priority; only the priority
        // is checked afterwards.
        batch.put("name", name + "x").put("priority", "LOW");
        assertEquals(200, client.put("/api/rest/migration-batches/lm/" + id, batch.toString()).status);
        batch = new JSONObject(client.get("/api/rest/migration-batches/lm/" + id).body);
        assertEquals("LOW", batch.getString("priority"));

        assertEquals(204, client.delete("/api/rest/migration-batches/lm/" + id).status);
        // After delete, reading the batch answers 400.
        assertEquals(400, client.get("/api/rest/migration-batches/lm/" + id).status);
    }

    @Test
    public void domainStartedInBatchIsCommittedThereUntilCanceled() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "lmd" + System.nanoTime();
        // The fixture answers a JSON object carrying targetHostId, domainId and batchId, which the
        // checks below use.
        JSONObject started = RestFixtures.localMigrationStarted(client, name, "LOW");
        long target = started.getLong("targetHostId");
        long domain = started.getLong("domainId");
        long batch = started.getLong("batchId");

        // The unit's key is batch<=>domain, with "<=>" URL encoded as %3C%3D%3E.
        String unit = "/api/rest/lm-migration-batch-domains/" + batch + "%3C%3D%3E" + domain;
        JSONObject item = new JSONObject(client.get(unit).body);
        assertEquals("COMMITTED", item.getJSONObject("migrationBatchDomainState").getString("state"));
        assertEquals(target, item.getLong("activeDataCenterTargetHostId"));
        assertEquals(60, item.getLong("announcementTimeSec"));
        // The batch's stats count this one domain as committed.
        assertEquals(1, new JSONObject(client.get("/api/rest/migration-batches/lm/" + batch + "/stats").body).getInt("committed"));

        // Canceling goes through the domain's local-migration path; afterwards the unit is still
        // readable but in the SKIPPED state.
        assertEquals(204, client.post("/api/rest/domains/" + domain + "/local-migration/" + batch + "/cancel", "").status);
        item = new JSONObject(client.get(unit).body);
        assertEquals("SKIPPED", item.getJSONObject("migrationBatchDomainState").getString("state"));
    }
}
