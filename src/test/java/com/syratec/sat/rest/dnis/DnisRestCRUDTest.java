/*
 * Creates two phone numbers sharing a time-based prefix, only the second an overflow number in
 * category 2. It checks filtering by the overflow flag and by category.
 */
package com.syratec.sat.rest.dnis;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Phone numbers (DNIS) selected by category and by flag. */
public class DnisRestCRUDTest {

    @Test
    public void numbersSelectedByCategoryAndFlag() {
        SatServer.Client client = AuthenticatorTest.admin();
        // "9" and up to eight time-based digits; suffixes 1 and 2 make the two numbers.
        String n = "9" + System.nanoTime() % 100000000;
        JSONObject number = new JSONObject().put("isCustomerBilled", false).put("isSmsNumber", false);
        create(client, "/api/rest/phone-numbers", number.put("number", n + "1").put("numberCategoryId", 1).put("isOverflow", false));
        // The number object is reused, so this create overwrites number, category and isOverflow.
        long overflow = create(client, "/api/rest/phone-numbers",
                number.put("number", n + "2").put("numberCategoryId", 2).put("isOverflow", true));

        JSONArray found = items(client, "/api/rest/phone-numbers?isOverflow=true&number=" + n + "%25");
        assertEquals(1, found.length());
        assertEquals(overflow, found.getJSONObject(0).getLong("id"));
        assertEquals(n + "1", items(client, "/api/rest/phone-numbers?numberCategoryId=1&number=" + n + "%25")
                .getJSONObject(0).getString("number"));
    }
}
