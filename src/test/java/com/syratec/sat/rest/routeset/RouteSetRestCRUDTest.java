/*
 * Covers settings kept per domain or tenant. It creates two route sets in a tenant's domain, sorts
 * them, and applies a batch of one update and one delete. It then creates web-service limits in
 * two domains, refusing a duplicate and a value over 1000, and adds two trusted origins for the
 * tenant.
 */
package com.syratec.sat.rest.routeset;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** What is set per domain: its route sets (a child resource), web-service limits and trusted origins. */
public class RouteSetRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void routeSetsLimitsAndOriginsOfADomain() {
        JSONObject tenant = RestFixtures.tenant(client, RestFixtures.unique("tn"));
        long domain = tenant.getLong("domainId");
        // A second tenant supplies another domain, so the limits can be shown to be kept per
        // domain.
        JSONObject other = RestFixtures.tenant(client, RestFixtures.unique("tn"));
        String routeSets = "/api/rest/domains/" + domain + "/route-sets";
        // "b" is created before "a", so the name ordering below differs from creation order.
        long b = create(client, routeSets, "{\"domainId\":" + domain + ",\"name\":\"b\"}");
        long a = create(client, routeSets, "{\"domainId\":" + domain + ",\"name\":\"a\"}");
        JSONArray sets = items(client, routeSets + "?order_by=name");
        assertEquals(a, sets.getJSONObject(0).getLong("id"));
        assertEquals(b, sets.getJSONObject(1).getLong("id"));
        // One PUT to /batch renames b to "c" and deletes a. Each entry of the response's successes
        // array carries the resulting item, and the first is the update.
        JSONObject result = new JSONObject(client.put(routeSets + "/batch", "{\"items\":[{\"action\":\"UPDATE\",\"item\":"
                + "{\"id\":" + b + ",\"domainId\":" + domain + ",\"name\":\"c\"}},{\"action\":\"DELETE\",\"item\":{\"id\":" + a + "}}]}").body);
        assertEquals("c", result.getJSONArray("successes").getJSONObject(0).getJSONObject("item").getString("name"));
        // After the batch only the renamed set is left.
        assertEquals(1, items(client, routeSets).length());

        // Template slots: %d for the value and %d for the domain id; dbName is the same in every
        // limit.
        String limit = "{\"dbName\":\"ConcurrentRequests\",\"value\":%d,\"domainId\":%d,\"isGlobal\":false}";
        create(client, "/api/rest/ws-limits", String.format(limit, 5, domain));
        // The same dbName in the other tenant's domain is accepted.
        create(client, "/api/rest/ws-limits", String.format(limit, 6, other.getLong("domainId")));
        // A second limit with the same dbName in this domain is refused with "already exist".
        client.post("/api/rest/ws-limits", String.format(limit, 7, domain));
        assertTrue(client.body, client.body.contains("already exist"));
        // A value of 5000 is refused because it exceeds 1000.
        client.post("/api/rest/ws-limits", String.format(limit, 5000, domain));
        assertTrue(client.body, client.body.contains("Value can't be greater than 1000"));
        // Neither refused post changed the stored limit, which still reads 5.
        assertEquals(5, items(client, "/api/rest/ws-limits?domainId=" + domain).getJSONObject(0).getInt("value"));

        String origin = "{\"origin\":\"https://%s.example\",\"tenantId\":%d}";
        // Origins are kept per tenant, so filtering by tenantId returns the two added here.
        create(client, "/api/rest/trusted-origins", String.format(origin, "a", tenant.getLong("id")));
        create(client, "/api/rest/trusted-origins", String.format(origin, "b", tenant.getLong("id")));
        assertEquals(2, items(client, "/api/rest/trusted-origins?tenantId=" + tenant.getLong("id")).length());
    }
}
