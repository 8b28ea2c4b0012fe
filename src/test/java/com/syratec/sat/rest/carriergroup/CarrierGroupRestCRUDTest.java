/*
 * Builds a carrier with two groups and adds PSTN net cause mappings under one group's path. It
 * checks filtering by carrier and by dial result, and that reposting an identical mapping is
 * refused with the existing mapping's path. Finally it reads one default mapping at a fixed
 * offset.
 */
package com.syratec.sat.rest.carriergroup;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Carriers, their carrier groups, the groups' PSTN net cause mappings and the default mappings. */
public class CarrierGroupRestCRUDTest {

    @Test
    public void carrierGroupsAndTheirMappings() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "cg" + System.nanoTime();
        long carrier = create(client, "/api/rest/carriers", new JSONObject().put("name", p));

        long group = create(client, "/api/rest/carrier-groups", new JSONObject().put("name", p + "a").put("carrierId", carrier));
        create(client, "/api/rest/carrier-groups", new JSONObject().put("name", p + "b").put("carrierId", carrier));
        // Both groups carry the same carrierId, so the carrier filter must return exactly these
        // two.
        assertEquals(2, items(client, "/api/rest/carrier-groups?carrierId=" + carrier).length());

        String mappings = "/api/rest/carrier-groups/" + group + "/mappings";
        JSONObject busy = new JSONObject().put("pstnNetCause", 17).put("dialResult", "BUSY").put("carrierGroupId", group);
        long first = create(client, mappings, busy);
        create(client, mappings, new JSONObject().put("pstnNetCause", 18).put("dialResult", "NO_ANSWER").put("carrierGroupId", group));
        assertEquals(first, items(client, mappings + "?dialResult=BUSY").getJSONObject(0).getLong("id"));
        // The busy body again (cause 17, BUSY, same group) duplicates first; the error path is
        // carrier-groups/<group>/mappings/<first>.
        client.post(mappings, busy.toString());
        assertEquals(400, client.status);
        assertEquals("carrier-groups/" + group + "/mappings/" + first, new JSONObject(client.body)
                .getJSONObject("details").getJSONObject("duplicate").getString("path"));

        // query_offset=16 with query_limit=1 skips sixteen default mappings and returns the
        // seventeenth, which is expected to map cause 17 to BUSY.
        JSONObject defaults = items(client, "/api/rest/carrier-groups/default-mappings?query_offset=16&query_limit=1").getJSONObject(0);
        assertEquals(17, defaults.getInt("pstnNetCause"));
        assertEquals("BUSY", defaults.getString("dialResult"));
    }
}
