/*
 * Drives one international rate through create, filtered search, full update, read and delete over
 * REST. It first posts a country whose code is a nanoTime string, and the rate then refers to that
 * country by the same string as its countryId.
 */
package com.syratec.sat.rest.internationalrates;

import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** International rates of a country (004_sat's handler with 009_rest's resource). */
public class InternationalRateRestCRUDTest {

    @Test
    public void createFindUpdateDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        String code = String.valueOf(System.nanoTime());
        // The country must exist before the rate that names it as countryId is posted.
        client.post("/api/rest/country-codes", new JSONObject().put("countryName", "Land" + code).put("countryCode", code)
                .put("internationalDialingPrefix", "00").put("localizationAllowed", true).toString());
        JSONObject rate = new JSONObject().put("name", "Mobile" + code).put("countryId", code).put("cityCode", "7")
                .put("cityCodeLength", 1).put("defaultMinimum", 6).put("defaultIncrement", 6).put("rate", 0.12)
                .put("gmtOffset", 2).put("carrierGroupName", "grp");
        // The id comes from the JSON body of the POST response.
        long id = new JSONObject(client.post("/api/rest/international-rates", rate.toString()).body).getLong("id");

        JSONArray found = items(client, "/api/rest/international-rates?countryId=" + code);
        assertEquals(1, found.length());
        // A delta of 0 requires the rate to read back exactly as 0.12.
        assertEquals(0.12, found.getJSONObject(0).getDouble("rate"), 0);

        // The listed item is changed in place and sent back whole by PUT, so every field that is
        // not touched keeps the value the server returned.
        rate = found.getJSONObject(0).put("rate", 0.2).put("cityCode", "8");
        assertEquals(client.body, 200, client.put("/api/rest/international-rates/" + id, rate.toString()).status);
        JSONObject read = new JSONObject(client.get("/api/rest/international-rates/" + id).body);
        assertEquals(0.2, read.getDouble("rate"), 0);
        assertEquals("8", read.getString("cityCode"));

        assertEquals(204, client.delete("/api/rest/international-rates/" + id).status);
        // Once the rate is deleted, reading its id answers 400, not 404.
        assertEquals(400, client.get("/api/rest/international-rates/" + id).status);
    }
}
