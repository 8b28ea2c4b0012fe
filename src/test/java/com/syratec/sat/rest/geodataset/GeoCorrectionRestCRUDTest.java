/*
 * Exercises the geo REST resources as an admin client, end to end. Two time zones are inserted
 * straight into the olson_tz table and read back through the tz listing. Region, phone and
 * postcode corrections are then created against one of those zones and filtered. Names get a
 * System.nanoTime() suffix so that repeated runs against the same database do not collide.
 */
package com.syratec.sat.rest.geodataset;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.insert;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Geo time zones and the corrections of regions, phones and postcodes to time zones and regions. */
public class GeoCorrectionRestCRUDTest {

    @Test
    public void correctionsNameTimeZones() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "Geo/T" + System.nanoTime();
        insert("INSERT INTO olson_tz (name) VALUES (?)", p + "a");
        long zone = insert("INSERT INTO olson_tz (name) VALUES (?)", p + "b");
        // order_by=-name sorts by name descending, so of p+"a" and p+"b" the "b" row, zone, comes
        // first. %25 is an encoded %, which makes the name filter a prefix match.
        assertEquals(zone, items(client, "/api/rest/geo/tz?order_by=-name&name=" + p + "%25").getJSONObject(0).getLong("id"));

        String region = "R" + System.nanoTime() % 100000;
        create(client, "/api/rest/geo/corrections/region-timezones", new JSONObject().put("region", region + "a").put("olsonTimeZoneId", zone));
        create(client, "/api/rest/geo/corrections/region-timezones", new JSONObject().put("region", region + "b").put("olsonTimeZoneId", zone));
        // Both region corrections point at the same zone, so filtering by olsonTimeZoneId returns
        // exactly these two.
        assertEquals(2, items(client, "/api/rest/geo/corrections/region-timezones?olsonTimeZoneId=" + zone).length());

        // The remainder is zero padded to six digits by %06d; for example, a remainder of 4217
        // gives "+1004217".
        String phone = String.format("+1%06d", System.nanoTime() % 1000000);
        create(client, "/api/rest/geo/corrections/phone-regions", new JSONObject().put("phone", phone).put("region", "NY"));
        create(client, "/api/rest/geo/corrections/postcode-timezones", new JSONObject().put("postcode", region).put("olsonTimeZoneId", zone));
        // %2B is the encoded "+". A raw "+" in a query string would be read as a space.
        assertEquals("NY", items(client, "/api/rest/geo/corrections/phone-regions?phone=%2B" + phone.substring(1)).getJSONObject(0).getString("region"));
        // A number without the "+1" prefix is refused with 400, and the validation message is in
        // the body.
        client.post("/api/rest/geo/corrections/phone-regions", new JSONObject().put("phone", "12345").put("region", "NY").toString());
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("Phone should start with +1"));
    }
}
