/*
 * Creates two rate plans and checks name order and the dnisDialPlan filter. It then adds a
 * location and two bill rates under the first plan's bill-rates path, checks the enabled filter
 * and index order, and deletes one rate through the child batch endpoint.
 */
package com.syratec.sat.rest.dialplan;

import static com.syratec.sat.rest.RestFixtures.batch;
import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Rate plans and their bill rates, a child resource under the plan's id. */
public class RatePlanRestCRUDTest {

    @Test
    public void ratePlansAndTheirBillRates() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "rp" + System.nanoTime();
        long plan = create(client, "/api/rest/rate-plans",
                new JSONObject().put("name", p + "a").put("minBalance", 1.5).put("dnisDialPlan", false));
        create(client, "/api/rest/rate-plans", new JSONObject().put("name", p + "b").put("minBalance", 2).put("dnisDialPlan", true));
        // Descending name order returns p+"b" first, and only it has dnisDialPlan true.
        assertEquals(p + "b", items(client, "/api/rest/rate-plans?order_by=-name&name=" + p + "%25").getJSONObject(0).get("name"));
        assertEquals(1, items(client, "/api/rest/rate-plans?dnisDialPlan=true&name=" + p + "%25").length());

        String rates = "/api/rest/rate-plans/" + plan + "/bill-rates";
        long location = create(client, "/api/rest/locations", new JSONObject().put("name", p + "l").put("reserved", false));
        // The shared rate body needs the location created just above; name, index and enabled are
        // overwritten before each of the two creates.
        JSONObject rate = new JSONObject().put("dialPlanId", plan).put("authorize", false).put("callType", "OUTBOUND")
                .put("length", 10).put("prefixMapLen", 0).put("prefixMapIncrement", 0).put("minuteRate", 0.1)
                .put("secMinimum", 6).put("secIncrement", 6).put("locationId", location);
        long first = create(client, rates, rate.put("name", p + "1").put("index", 1).put("enabled", true));
        long second = create(client, rates, rate.put("name", p + "2").put("index", 2).put("enabled", false));
        // Only the first rate was created enabled.
        assertEquals(first, items(client, rates + "?enabled=true").getJSONObject(0).getLong("id"));
        // order_by=-index with limit 1 gives the rate with index 2, which is second.
        assertEquals(second, items(client, rates + "?order_by=-index&query_limit=1").getJSONObject(0).getLong("id"));

        // A DELETE batch on the child path answers 200, and one rate is left under the plan.
        assertEquals(200, client.put(rates + "/batch", batch("DELETE", new JSONObject().put("id", second))).status);
        assertEquals(1, items(client, rates).length());
    }
}
