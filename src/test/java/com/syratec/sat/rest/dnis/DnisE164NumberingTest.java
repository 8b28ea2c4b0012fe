/*
 * Creates a tenant and a phone number for it, and checks that the E.164 form is "+", the tenant's
 * country code, then the number. It then changes the number to one that already starts with the
 * country code, in category 3, and expects the E.164 form to use that code only once. Finally it
 * deletes the number and expects a read of it to answer 400.
 */
package com.syratec.sat.rest.dnis;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A tenant's phone numbers and their E.164 form, from the tenant's country code or the number's own. */
public class DnisE164NumberingTest {

    @Test
    public void theE164NumberFollowsTheNumberAndItsCategory() {
        SatServer.Client client = AuthenticatorTest.admin();
        JSONObject tenant = RestFixtures.tenant(client, RestFixtures.unique("n"));
        String countryCode = tenant.getString("countryCodeId");
        JSONObject dnis = new JSONObject(client.post("/api/rest/phone-numbers", new JSONObject().put("number", "5551234")
                .put("tenantId", tenant.getLong("id")).put("numberCategoryId", 1).put("isOverflow", false)
                .put("isCustomerBilled", false).put("isSmsNumber", false).toString()).body);
        // "5551234" in category 1 gets the tenant's code prefixed: "+", code, then 5551234.
        assertEquals("+" + countryCode + "5551234", dnis.getString("e164Number"));

        // an international number is dialled with its own country code
        dnis.put("number", countryCode + "777").put("numberCategoryId", 3);
        assertEquals(client.body, 200, client.put("/api/rest/phone-numbers/" + dnis.getLong("id"), dnis.toString()).status);
        // %2B is a URL-encoded plus sign, so the filter is "+"+code+"777", with the code appearing
        // once.
        JSONArray found = RestFixtures.items(client, "/api/rest/phone-numbers?e164Number=%2B" + countryCode + "777");
        assertEquals(1, found.length());
        assertEquals(countryCode + "777", found.getJSONObject(0).getString("number"));

        assertEquals(204, client.delete("/api/rest/phone-numbers/" + dnis.getLong("id")).status);
        assertEquals(400, client.get("/api/rest/phone-numbers/" + dnis.getLong("id")).status);
    }
}
