package com.syratec.sat.rest.location;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The bill-rate look-ups: locations, international rates (of a country code) and zip codes (issue 9). */
public class LocationRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void locationsUsersMakeComeAfterTheReservedOnes() {
        String name = unique("loc");
        long b = create(client, "/api/rest/locations", "{\"name\":\"" + name + "b\"}");
        long a = create(client, "/api/rest/locations", "{\"name\":\"" + name + "a\"}");
        JSONArray items = items(client, "/api/rest/locations?order_by=-name&name=" + name + "%25");
        assertEquals(b, items.getJSONObject(0).getLong("id"));
        assertTrue(a > 100);
        assertFalse(items.getJSONObject(1).getBoolean("reserved"));
        assertEquals(204, client.delete("/api/rest/locations/" + a).status);
    }

    @Test
    public void internationalRatesArePatchedAndBatched() {
        String code = String.valueOf(System.nanoTime());
        client.post("/api/rest/country-codes", "{\"countryName\":\"C" + code + "\",\"countryCode\":\"" + code
                + "\",\"internationalDialingPrefix\":\"00\",\"localizationAllowed\":true}");
        String rate = "\"countryId\":\"" + code + "\",\"cityCodeLength\":1,\"defaultMinimum\":6,\"defaultIncrement\":6,"
                + "\"rate\":0.5,\"gmtOffset\":2";
        long one = create(client, "/api/rest/international-rates", "{\"name\":\"r1\",\"cityCode\":\"1\"," + rate + "}");
        create(client, "/api/rest/international-rates", "{\"name\":\"r2\",\"cityCode\":\"2\"," + rate + "}");

        client.post("/api/rest/international-rates", "{\"name\":\"r3\",\"cityCode\":\"2\"," + rate + "}");
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("Duplicate \\\"International Rate\\\" found"));

        client.patch("/api/rest/international-rates/" + one, "{\"fields\":[{\"fieldName\":\"rate\","
                + "\"operator\":\"+\",\"value\":\"0.25\"},{\"fieldName\":\"name\",\"value\":\"r1x\"}]}");
        assertEquals(0.75, new JSONObject(client.body).getDouble("rate"), 1e-9);
        client.patch("/api/rest/international-rates/" + one, patch("nope", "=", "1"));
        assertTrue(client.body, client.status == 400 && client.body.contains("Unknown filed name \\\"nope\\\""));

        JSONObject result = new JSONObject(client.put("/api/rest/international-rates/batch", "{\"transactionMode\":"
                + "\"PER_ITEM\",\"items\":[{\"action\":\"DELETE\",\"refId\":\"a\",\"item\":{\"id\":" + one + "}},"
                + "{\"action\":\"DELETE\",\"refId\":\"b\",\"item\":{\"id\":" + one + "}}]}").body);
        assertEquals("a", result.getJSONArray("successes").getJSONObject(0).getString("refId"));
        assertEquals("There is no International Rate with id \"" + one + "\"",
                result.getJSONArray("failures").getJSONObject(0).getString("failure"));
        assertEquals(1, items(client, "/api/rest/international-rates?countryId=" + code).length());
    }

    @Test
    public void zipCodesAreKeyedByTheirCode() {
        String code = String.valueOf(System.nanoTime());
        String zip = ",\"city\":\"X\",\"useDST\":true,\"gmtOffset\":-5}";
        client.post("/api/rest/zipcodes", "{\"code\":\"" + code + "1\"" + zip);
        client.post("/api/rest/zipcodes", "{\"code\":\"" + code + "2\"" + zip);
        assertEquals("X", new JSONObject(client.get("/api/rest/zipcodes/" + code + "2").body).getString("city"));
        assertEquals(2, items(client, "/api/rest/zipcodes?code=" + code + "%25").length());
        client.get("/api/rest/zipcodes/" + code + "3");
        assertTrue(client.body, client.status == 400 && client.body.contains("There is no Zip Code with id"));
    }
}
