/*
 * Creates a rate plan and two account profiles on it, then lists the plan's profiles ordered by
 * maxBalance from offset 1, and finally updates and deletes one profile.
 */
package com.syratec.sat.rest.accountprofile;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Account profiles on rate plans. */
public class AccountProfileRestCRUDTest {

    @Test
    public void profilesOfARatePlan() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "ap" + System.nanoTime();
        long plan = create(client, "/api/rest/rate-plans",
                new JSONObject().put("name", p).put("minBalance", 1).put("dnisDialPlan", false));
        JSONObject profile = new JSONObject().put("costPerAgent", 1.0).put("decimals", 2).put("costPerInboundLine", 0.5)
                .put("maxBalance", 100).put("pdcRatePlanId", plan);
        // The same JSONObject is reused, so put replaces the name each time; profile a has
        // maxBalance 100, and b is changed to 50.
        long a = create(client, "/api/rest/account-profiles", profile.put("name", p + "a"));
        long b = create(client, "/api/rest/account-profiles", profile.put("name", p + "b").put("maxBalance", 50));

        // Expecting only a means the order is ascending: b (50) comes first and offset 1 skips it,
        // leaving a (100).
        JSONArray found = items(client, "/api/rest/account-profiles?pdcRatePlanId=" + plan + "&order_by=maxBalance&query_offset=1");
        assertEquals(1, found.length());
        assertEquals(a, found.getJSONObject(0).getLong("id"));

        // The whole item is read, changed in decimals and sent back by PUT, whose response is
        // expected to show the new value 3.
        JSONObject read = new JSONObject(client.get("/api/rest/account-profiles/" + b).body).put("decimals", 3);
        assertEquals(3, new JSONObject(client.put("/api/rest/account-profiles/" + b, read.toString()).body).getInt("decimals"));
        // A successful delete answers 204 with no content.
        assertEquals(204, client.delete("/api/rest/account-profiles/" + b).status);
    }
}
