/*
 * Exercises a plain CRUD resource, regions. One test covers create, filtered and sorted listing,
 * query_limit, read, full update, delete and the error on reading a deleted id. The other checks
 * that a duplicate name and a missing "usa" are refused with 400 and a message.
 */
package com.syratec.sat.rest.region;

import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A plain CRUD resource as RestCRUD serves it: regions. */
public class RegionRestCRUDTest {

    @Test
    public void createSelectReadUpdateDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        String prefix = "r" + System.nanoTime();
        long b = new JSONObject(client.post("/api/rest/regions", "{\"name\":\"" + prefix + "b\",\"usa\":true}").body).getLong("id");
        long a = new JSONObject(client.post("/api/rest/regions", "{\"name\":\"" + prefix + "a\",\"usa\":false}").body).getLong("id");

        // Ascending by name puts prefix+"a" first, even though it was created second.
        JSONArray items = items(client, "/api/rest/regions?order_by=name&name=" + prefix + "%25");
        assertEquals(2, items.length());
        assertEquals(a, items.getJSONObject(0).getLong("id"));
        // query_limit=1 caps the two matching regions at one item.
        assertEquals(1, items(client, "/api/rest/regions?query_limit=1&name=" + prefix + "%25").length());

        // The region read back is changed and sent whole by PUT.
        JSONObject region = new JSONObject(client.get("/api/rest/regions/" + b).body);
        region.put("name", prefix + "c");
        assertEquals(200, client.put("/api/rest/regions/" + b, region.toString()).status);
        assertEquals(prefix + "c", new JSONObject(client.get("/api/rest/regions/" + b).body).getString("name"));

        assertEquals(204, client.delete("/api/rest/regions/" + b).status);
        // Reading a deleted region answers 400, with "There is no Region with id" in the body.
        assertEquals(400, client.get("/api/rest/regions/" + b).status);
        assertTrue(client.body, client.body.contains("There is no Region with id"));
    }

    @Test
    public void duplicateNameAndMissingFieldAreRefused() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "r" + System.nanoTime();
        // A successful create answers 200.
        assertEquals(200, client.post("/api/rest/regions", "{\"name\":\"" + name + "\",\"usa\":true}").status);
        // The same name a second time is refused with 400 and "already exists".
        client.post("/api/rest/regions", "{\"name\":\"" + name + "\",\"usa\":true}");
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("already exists"));
        client.post("/api/rest/regions", "{\"name\":\"" + name + "x\"}");
        assertEquals(400, client.status);
        // The body holds the message with the quotes around usa JSON-escaped, which is why the
        // expected text carries \".
        assertTrue(client.body, client.body.contains("\\\"usa\\\" may not be null"));
    }
}
