/*
 * Sends a batch of three CREATE items in PER_ITEM transaction mode, where the third repeats the
 * first pattern. It checks that the two distinct patterns are stored and listed, while only the
 * repeat is reported as a failure.
 */
package com.syratec.sat.rest.blacklistpassword;

import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Blacklisted passwords: a batch item by item, where one failure leaves the others done. */
public class BlacklistedPasswordRestCRUDTest {

    @Test
    public void perItemBatchKeepsTheGoodItems() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "bp" + System.nanoTime();
        JSONArray batch = new JSONArray();
        // Each refId is the pattern plus the batch's length before the put, so the refIds are
        // p+"a0", p+"b.*1" and p+"a2"; the last repeats p+"a" and is the one expected to fail.
        for (String[] item : new String[][] {{p + "a", "EXACT"}, {p + "b.*", "REGEXP"}, {p + "a", "EXACT"}}) {
            batch.put(new JSONObject().put("action", "CREATE").put("refId", item[0] + batch.length())
                    .put("item", new JSONObject().put("pattern", item[0]).put("matchType", item[1])));
        }
        client.put("/api/rest/blacklisted-passwords/batch",
                new JSONObject().put("transactionMode", "PER_ITEM").put("items", batch).toString());
        // The body is the assertion message, so a failed batch shows the server's reply.
        assertEquals(client.body, 200, client.status);
        JSONObject result = new JSONObject(client.body);
        assertEquals(2, result.getJSONArray("successes").length());
        assertEquals(p + "a2", result.getJSONArray("failures").getJSONObject(0).getString("refId"));

        // Both stored patterns start with p, so the prefix filter finds 2; adding matchType=REGEXP
        // narrows it to the "b.*" one.
        assertEquals(2, items(client, "/api/rest/blacklisted-passwords?pattern=" + p + "%25").length());
        JSONArray regexps = items(client, "/api/rest/blacklisted-passwords?matchType=REGEXP&pattern=" + p + "%25");
        assertEquals(1, regexps.length());
        assertEquals(p + "b.*", regexps.getJSONObject(0).getString("pattern"));
    }
}
