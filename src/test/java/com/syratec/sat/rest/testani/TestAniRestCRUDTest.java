/*
 * Checks small REST look-ups. Test ANIs are checked with ordering, a limit and an unknown query
 * field. Trunk groups under the sip path are checked with an offset. The read-only locales
 * resource is checked too: a lookup by id works, and a POST is refused with 405.
 */
package com.syratec.sat.rest.testani;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Small look-ups: test ANIs, Novatel SIP trunk groups and the locales (read-only). */
public class TestAniRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void smallLookups() {
        String ani = String.valueOf(System.nanoTime());
        // ani2 is created before ani1, so only ordering by ani, not creation order, can put ani1
        // first.
        create(client, "/api/rest/test-anis", "{\"ani\":\"" + ani + "2\"}");
        long first = create(client, "/api/rest/test-anis", "{\"ani\":\"" + ani + "1\"}");
        // %25 is a URL-encoded percent after the prefix; with query_limit=1 only the lowest value,
        // ani1, comes back.
        JSONArray found = items(client, "/api/rest/test-anis?order_by=ani&query_limit=1&ani=" + ani + "%25");
        assertEquals(1, found.length());
        assertEquals(first, found.getJSONObject(0).getLong("id"));
        // An unknown field is expected to give 400, and the escaped quotes match how the field
        // name appears inside the JSON body.
        client.get("/api/rest/test-anis?bogus=1");
        assertTrue(client.body, client.status == 400 && client.body.contains("Unknown query field \\\"bogus\\\""));

        create(client, "/api/rest/sip/novatel-trunk-groups", "{\"name\":\"" + ani + "a\"}");
        long b = create(client, "/api/rest/sip/novatel-trunk-groups", "{\"name\":\"" + ani + "b\"}");
        // Ordered by name, a sorts before b, so query_offset=1 skips a and leaves b first.
        assertEquals(b, items(client, "/api/rest/sip/novatel-trunk-groups?query_offset=1&order_by=name&name="
                + ani + "%25").getJSONObject(0).getLong("id"));

        JSONArray locales = items(client, "/api/rest/locales?query_limit=2");
        assertEquals(2, locales.length());
        assertEquals("French", new JSONObject(client.get("/api/rest/locales/fr-FR").body).getString("language"));
        // The locales resource accepts no create, so a POST is expected to answer 405.
        assertEquals(405, client.post("/api/rest/locales", "{\"id\":\"xx-XX\"}").status);
    }
}
