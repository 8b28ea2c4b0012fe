/*
 * Creates two load balancers in one data center, one ENABLED and one DISABLED. It checks that
 * state and dataCenterId filters pick out only the disabled one, then disables the other through a
 * PATCH.
 */
package com.syratec.sat.rest.loadbalancer;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Load balancers of a data center. */
public class LoadBalancerRestCRUDTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own admin client.
     */
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void loadBalancersOfADataCenter() {
        long dataCenter = RestFixtures.dataCenter(client);
        String name = unique("lb");
        // Template with two %s slots, a name suffix and the state; the data center id is
        // concatenated in before String.format fills the slots.
        String lb = "{\"name\":\"" + name + "%s\",\"state\":\"%s\",\"version\":\"1\",\"internalTraffic\":true,"
                + "\"internalHost\":\"10.0.0.1\",\"internalPort\":80,\"externalTraffic\":false,\"apiUrl\":\"http://lb\",\"host\":\"lb\",\"userName\":\"u\","
                + "\"userPassword\":\"p\",\"dataCenterId\":" + dataCenter + "}";
        long enabled = create(client, "/api/rest/load-balancers", String.format(lb, "e", "ENABLED"));
        long disabled = create(client, "/api/rest/load-balancers", String.format(lb, "d", "DISABLED"));
        // Both filters together narrow the list to this data center's disabled balancer.
        JSONArray found = items(client, "/api/rest/load-balancers?state=DISABLED&dataCenterId=" + dataCenter);
        assertEquals(1, found.length());
        assertEquals(disabled, found.getJSONObject(0).getLong("id"));

        // The "=" operation sets state outright, and the PATCH response body carries the updated
        // entity.
        assertEquals("DISABLED", new JSONObject(client.patch("/api/rest/load-balancers/" + enabled,
                patch("state", "=", "DISABLED")).body).getString("state"));
    }
}
