/*
 * Posts two country codes, only the second allowing localization, and checks the flag filter, a
 * full-object update and a delete. Each path uses the code string as the id.
 */
package com.syratec.sat.rest.countrycodes;

import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Country codes (009_rest's String-keyed copy): the code is the id, localization is a flag. */
public class CountryCodeRestCRUDTest {

    @Test
    public void codesSelectedByFlagAndUpdated() {
        SatServer.Client client = AuthenticatorTest.admin();
        // "8" plus up to five time-based digits; suffixes 1 and 2 give the two codes, named
        // "C"+code+1 and "C"+code+2.
        String code = "8" + System.nanoTime() % 100000;
        JSONObject country = new JSONObject().put("internationalDialingPrefix", "00").put("nationalPrefix", "0");
        for (int i = 1; i <= 2; i++) {
            // The same JSON object is reused, so each put overwrites the previous values;
            // localizationAllowed is true only when i is 2.
            client.post("/api/rest/country-codes", country.put("countryName", "C" + code + i).put("countryCode", code + i)
                    .put("localizationAllowed", i == 2).toString());
            assertEquals(client.body, 200, client.status);
        }
        JSONArray localized = items(client, "/api/rest/country-codes?localizationAllowed=true&countryName=C" + code + "%25");
        assertEquals(1, localized.length());
        assertEquals(code + "2", localized.getJSONObject(0).getString("id"));

        // The whole read object is sent back by PUT with only nationalPrefix changed, and the
        // response carries the new value.
        JSONObject first = new JSONObject(client.get("/api/rest/country-codes/" + code + "1").body).put("nationalPrefix", "8");
        assertEquals("8", new JSONObject(client.put("/api/rest/country-codes/" + code + "1", first.toString()).body)
                .getString("nationalPrefix"));
        assertEquals(204, client.delete("/api/rest/country-codes/" + code + "1").status);
        // After deleting code+"1", only code+"2" matches the name prefix.
        assertEquals(1, items(client, "/api/rest/country-codes?countryName=C" + code + "%25").length());
    }
}
