package com.syratec.sat.rest.countrycodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Country codes, keyed by their code (004_sat's handler with 009_rest's resource, issue 8). */
public class CountryCodeRestCRUDTest {

    @Test
    public void createFindUpdateDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        String code = String.valueOf(System.nanoTime());
        String item = new JSONObject().put("countryName", "Land" + code).put("countryCode", code)
                .put("internationalDialingPrefix", "00").put("isoCode", "LX").put("localizationAllowed", true).toString();
        assertEquals(code, new JSONObject(client.post("/api/rest/country-codes", item).body).getString("id"));
        client.post("/api/rest/country-codes", item);
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("Country Code \\\"" + code + "\\\" already exists."));

        JSONArray found = new JSONObject(client.get("/api/rest/country-codes?countryName=Land" + code).body)
                .getJSONArray("items");
        assertEquals(1, found.length());
        JSONObject country = found.getJSONObject(0).put("countryName", "Other" + code).put("localizationAllowed", false);
        assertEquals(200, client.put("/api/rest/country-codes/" + code, country.toString()).status);
        JSONObject read = new JSONObject(client.get("/api/rest/country-codes/" + code).body);
        assertEquals("Other" + code, read.getString("countryName"));
        assertEquals(false, read.getBoolean("localizationAllowed"));

        assertEquals(204, client.delete("/api/rest/country-codes/" + code).status);
        assertEquals(400, client.get("/api/rest/country-codes/" + code).status);
    }
}
