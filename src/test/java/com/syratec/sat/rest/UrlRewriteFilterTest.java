/*
 * Creates a region through the short /regions path, reads it back through the full /api/rest path,
 * and lists it through the short path with a name query. Matching the id shows that the query
 * string survives the rewrite too.
 */
package com.syratec.sat.rest;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;

import org.json.JSONObject;
import org.junit.Test;

/** The REST API's short paths (UrlRewriteFilter): /regions is /api/rest/regions. */
public class UrlRewriteFilterTest {

    @Test
    public void aShortPathWithItsQueryReachesTheResource() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = RestFixtures.unique("r");
        long id = RestFixtures.create(client, "/regions", new JSONObject().put("name", name).put("usa", true));
        assertEquals(name, new JSONObject(client.get("/api/rest/regions/" + id).body).getString("name"));
        // The unique name makes the created region the first item of the filtered list.
        assertEquals(id, RestFixtures.items(client, "/regions?name=" + name).getJSONObject(0).getLong("id"));
    }
}
