/*
 * Runs a create, search, edit and delete cycle on the Stations screen for a station in a new
 * station group, moving it to a new region during the edit.
 */
package com.syratec.sat.station;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** The Stations screen (stationCRUD). */
public class StationCRUDTest {

    @Test
    public void createFindEditDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        long tenant = RestFixtures.tenant(client, RestFixtures.unique("tn")).getLong("id");
        // A station group needs a tenant and an RTCP-XR config item; INHERITED is the value given
        // here.
        long group = RestFixtures.create(client, "/api/rest/station-groups", new JSONObject().put("name", "g" + System.nanoTime())
            .put("tenantId", tenant).put("rtcpxrConfigItem", new JSONObject().put("config", "INHERITED")));
        // The region is created with usa false. Its id is the primary region the edited row must
        // report.
        long region = RestFixtures.create(client, "/api/rest/regions", new JSONObject().put("name", "r" + System.nanoTime())
            .put("usa", false));
        ScreenCycle.of("stationCRUD", StationCRUD.class)
            .fill(item -> {
                // Only the group and a password are filled in. The search then finds the station
                // by a group that holds no other station.
                item.setStationGroupId(group);
                item.setPassword("secret1");
            })
            .search(criteria -> criteria.setStationGroupId(group))
            .edit(item -> item.getPrimaryRegion().setId(region), StationSearchItem::getPrimaryRegionId, region)
            .run();
    }
}
