/*
 * Creates a tenant, two station groups under it and two stations in the first group through REST
 * as admin. It checks a filter on a nested flag, a patch of the nested rtcpxrConfigItem config,
 * and a patch of a station password.
 */
package com.syratec.sat.rest.stationgroup;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A tenant's station groups and their stations. */
public class StationGroupRestCRUDTest {
    /**
     * This shared rtcpxrConfigItem member, set to INHERITED, is appended to every station-group
     * and station body.
     */
    private static final String RTCPXR = "\"rtcpxrConfigItem\":{\"config\":\"INHERITED\"}";

    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void stationGroupsAndStations() {
        long tenant = RestFixtures.tenant(client, RestFixtures.unique("tn")).getLong("id");
        // g1 has no flags, while g2 sets doesNotExpire and a softphone type, so the filter below
        // can tell them apart.
        long group = create(client, "/api/rest/station-groups", "{\"name\":\"g1\",\"tenantId\":" + tenant + "," + RTCPXR + "}");
        create(client, "/api/rest/station-groups", "{\"name\":\"g2\",\"tenantId\":" + tenant
                + ",\"softphoneType\":\"PJSIP\",\"flags\":{\"doesNotExpire\":true}," + RTCPXR + "}");
        // tenantId narrows the search to this test's groups, and the dotted flags.doesNotExpire
        // field filters on the nested flag.
        JSONArray found = items(client, "/api/rest/station-groups?flags.doesNotExpire=true&tenantId=" + tenant);
        assertEquals(1, found.length());
        assertEquals("PJSIP", found.getJSONObject(0).getString("softphoneType"));
        // The dotted field name in the patch reaches into the nested object, and the response
        // carries the updated group.
        assertEquals("DISABLED", new JSONObject(client.patch("/api/rest/station-groups/" + group,
                patch("rtcpxrConfigItem.config", "=", "DISABLED")).body).getJSONObject("rtcpxrConfigItem").getString("config"));

        // Only the password number changes between stations, giving p1 and p2; the first station
        // is later patched to p9.
        String station = "{\"stationGroupId\":" + group + ",\"password\":\"p%d\"," + RTCPXR + "}";
        long first = create(client, "/api/rest/stations", String.format(station, 1));
        create(client, "/api/rest/stations", String.format(station, 2));
        assertEquals(2, items(client, "/api/rest/stations?stationGroupId=" + group).length());
        assertEquals("p9", new JSONObject(client.patch("/api/rest/stations/" + first, patch("password", "=", "p9")).body)
                .getString("password"));
    }
}
