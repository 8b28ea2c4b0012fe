/*
 * Checks through the REST API, as an admin client, that an area code posted with a "code" comes
 * back with that code as its id. It also checks that listing can filter by a code prefix in
 * descending order, and that posting an existing code fails with a duplicate error pointing at the
 * stored record.
 */
package com.syratec.sat.rest.areacode;

import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Area codes, whose id is the code itself. */
public class AreaCodeRestCRUDTest {

    @Test
    public void codesAreTheirIdsAndADuplicateNamesTheOneFound() {
        SatServer.Client client = AuthenticatorTest.admin();
        // A time-based suffix of at most eight digits keeps codes apart between runs; the test
        // appends 1 and 2 to it.
        String code = String.valueOf(System.nanoTime() % 100000000);
        assertEquals(200, client.post("/api/rest/area-codes", "{\"code\":\"" + code + "1\",\"gmtOffset\":-5}").status);
        assertEquals(code + "1", new JSONObject(client.body).getString("id"));
        assertEquals(200, client.post("/api/rest/area-codes", "{\"code\":\"" + code + "2\",\"gmtOffset\":1}").status);
        // "%25" is a URL-encoded percent sign, so the code filter acts as a prefix pattern; with
        // order_by=-code, code+"2" sorts before code+"1".
        assertEquals(code + "2", items(client, "/api/rest/area-codes?order_by=-code&code=" + code + "%25")
                .getJSONObject(0).getString("code"));

        // Reposting code+"1" with another gmtOffset must give 400, error code 10 and the path of
        // the record already stored.
        client.post("/api/rest/area-codes", "{\"code\":\"" + code + "1\",\"gmtOffset\":2}");
        assertEquals(400, client.status);
        JSONObject error = new JSONObject(client.body);
        assertEquals(10, error.getInt("code"));
        assertEquals("area-codes/" + code + "1", error.getJSONObject("details").getJSONObject("duplicate").getString("path"));
    }
}
