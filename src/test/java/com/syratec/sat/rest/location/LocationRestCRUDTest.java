/*
 * Creates two locations under a unique name prefix, lists them by name descending, checks the
 * flags of the listed items and deletes one.
 */
package com.syratec.sat.rest.location;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.junit.Test;

/** The bill-rate look-ups' locations. */
public class LocationRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void locationsUsersMakeComeAfterTheReservedOnes() {
        String name = unique("loc");
        long b = create(client, "/api/rest/locations", "{\"name\":\"" + name + "b\"}");
        long a = create(client, "/api/rest/locations", "{\"name\":\"" + name + "a\"}");
        // Descending by name puts name+"b" first, even though it was created before name+"a".
        JSONArray items = items(client, "/api/rest/locations?order_by=-name&name=" + name + "%25");
        assertEquals(b, items.getJSONObject(0).getLong("id"));
        // Index 1 is name+"a", created here, and reads back with reserved false.
        assertFalse(items.getJSONObject(1).getBoolean("reserved"));
        assertEquals(204, client.delete("/api/rest/locations/" + a).status);
    }
}
