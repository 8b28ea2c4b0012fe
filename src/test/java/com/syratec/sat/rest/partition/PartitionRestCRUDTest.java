/*
 * Creates a tenant through a fixture, finds it by exact name, patches its company and a nested
 * flag, and sets a field of its contact. It then adds two funds entries and two tenant groups
 * under the tenant's provider, and lists each set back.
 */
package com.syratec.sat.rest.partition;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Tenants with their contact and funds, and tenant groups. */
public class PartitionRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void tenantsTheirContactAndFunds() {
        // The fixture answers the tenant as JSON, including id, name and providerId.
        JSONObject tenant = RestFixtures.tenant(client, RestFixtures.unique("tn"));
        long id = tenant.getLong("id");
        String name = tenant.getString("name");
        // Without a %25 suffix the name filter is exact and matches the one tenant.
        assertEquals(1, items(client, "/api/rest/tenants?name=" + name).length());

        long company = create(client, "/api/rest/companies", "{\"name\":\"" + unique("co") + "\"}");
        // One PATCH carries several fields, each value given as a string; the dotted fieldName
        // "flags.recording" reaches a nested flag.
        JSONObject patched = new JSONObject(client.patch("/api/rest/tenants/" + id, "{\"fields\":[{\"fieldName\":"
                + "\"companyId\",\"value\":\"" + company + "\"},{\"fieldName\":\"flags.recording\",\"value\":\"true\"}]}").body);
        assertTrue(patched.getJSONObject("flags").getBoolean("recording"));

        // The contact is a sub-resource patched on its own path with the "=" operation.
        client.patch("/api/rest/tenants/" + id + "/contact", patch("city", "=", "Cairo"));
        assertEquals("Cairo", new JSONObject(client.get("/api/rest/tenants/" + id + "/contact").body).getString("city"));

        // Template slots: %s for the action and %d for the amount.
        String fund = "{\"tenantId\":" + id + ",\"action\":\"%s\",\"amount\":%d,\"comment\":\"c\"}";
        create(client, "/api/rest/tenants/" + id + "/funds", String.format(fund, "CREDIT", 50));
        create(client, "/api/rest/tenants/" + id + "/funds", String.format(fund, "DEBIT", 20));
        // Descending by amount puts the CREDIT of 50 before the DEBIT of 20.
        JSONArray funds = items(client, "/api/rest/tenants/" + id + "/funds?order_by=-amount");
        assertEquals(2, funds.length());
        assertEquals("CREDIT", funds.getJSONObject(0).getString("action"));

        long provider = tenant.getLong("providerId");
        String group = unique("tg");
        create(client, "/api/rest/tenant-groups", "{\"name\":\"" + group + "a\",\"providerId\":" + provider + "}");
        // The count of 2 holds only while the tenant's provider has no other groups.
        create(client, "/api/rest/tenant-groups", "{\"name\":\"" + group + "b\",\"providerId\":" + provider + "}");        assertEquals(2, items(client, "/api/rest/tenant-groups?providerId=" + provider).length());
    }
}
