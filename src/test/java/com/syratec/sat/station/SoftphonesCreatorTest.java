/*
 * Creates softphone stations in bulk through the softphonesCreator component once the Stations
 * screen is open, trying a rejected quantity and then an accepted one. A tenant and a station
 * group are made over REST first. The stations are then read back from the database by group to
 * check their count and flags.
 */
package com.syratec.sat.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import com.syratec.inf.interfaces.StationLocal;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;

/** Softphone stations created in bulk on the Stations screen (softphonesCreator). */
public class SoftphonesCreatorTest {

    @Test
    @SuppressWarnings("unchecked")
    public void softphonesAreCreatedInTheGroup() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        long tenant = RestFixtures.tenant(client, RestFixtures.unique("tn")).getLong("id");
        // A station group needs a tenant and an RTCP-XR config item; INHERITED is the value given
        // here.
        long group = RestFixtures.create(client, "/api/rest/station-groups", new JSONObject()
            .put("name", "g" + System.nanoTime()).put("tenantId", tenant)
            .put("rtcpxrConfigItem", new JSONObject().put("config", "INHERITED")));
        try (ScreenPage page = ScreenPage.signIn()) {
            // The Stations screen is searched in its own request before the creator component is
            // used.
            page.request(() -> ((StationCRUD) page.component("stationCRUD")).search()); // the Stations screen
            // Quantity 0 must be rejected with the 1 to 1000 range message. Quantity 3 must then
            // succeed and report the range of new ids.
            for (int quantity : new int[] {0, 3}) {
                page.request(() -> {
                    SoftphonesCreator creator = page.component("softphonesCreator");
                    creator.setStationGroupId(group);
                    creator.setQuantity(quantity);
                    // Exclusive address adds bit 19, so each station's flags must be 12884901888 +
                    // 524288 = 12885426176. The expected list holds three copies, so the
                    // quantity-0 attempt must have created no station.
                    creator.setExclusiveAddress(true);
                    page.submit(creator, creator::createSoftphones);
                });
                assertTrue(page.messages().toString(), page.messages().get(0).matches(quantity == 0
                    ? "\"quantity\" must be between 1 and 1000"
                    : "3 new softphones have been created. Ids: \\d+-\\d+"));
            }
            // flag bits 32 and 33 always, 19: exclusive address
            assertEquals(Collections.nCopies(3, (3L << 32) | (1L << 19)), page.request(() ->
                ((Collection<StationLocal>) Entity.STATION.getHome().executeQL(
                    "SELECT OBJECT(o) FROM Station AS o WHERE o.stationGroup.id = ?1", new Object[] {group})).stream()
                    .map(StationLocal::getFlags).collect(Collectors.toList())));
        }
    }
}
