/*
 * Posts two zip codes sharing a nanoTime prefix and reads one back by its code in the path. It
 * then expects the code prefix filter to find both.
 */
package com.syratec.sat.rest.zipcode;

import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** The bill-rate look-ups' zip codes. */
public class ZipCodeRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void zipCodesAreKeyedByTheirCode() {
        String code = String.valueOf(System.nanoTime());
        // This shared tail of each body closes the JSON object after the code member.
        String zip = ",\"city\":\"X\",\"useDST\":true,\"gmtOffset\":-5}";
        client.post("/api/rest/zipcodes", "{\"code\":\"" + code + "1\"" + zip);
        client.post("/api/rest/zipcodes", "{\"code\":\"" + code + "2\"" + zip);
        // The path uses the code itself, code plus 2, rather than a numeric id.
        assertEquals("X", new JSONObject(client.get("/api/rest/zipcodes/" + code + "2").body).getString("city"));
        assertEquals(2, items(client, "/api/rest/zipcodes?code=" + code + "%25").length());
    }
}
