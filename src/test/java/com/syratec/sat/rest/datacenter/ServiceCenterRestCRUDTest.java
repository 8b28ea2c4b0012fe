/*
 * Creates two service centers and sets rtcpxrConfig on the first by sending back its read object.
 * It then checks filters on that flag, on type plus region, and on the name prefix.
 */
package com.syratec.sat.rest.datacenter;

import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.serviceCenter;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Service centers (data centers) of regions. */
public class ServiceCenterRestCRUDTest {

    @Test
    public void serviceCentersSelectedByRegionAndFlag() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "sc" + System.nanoTime();
        long a = serviceCenter(client, p + "a");
        long b = serviceCenter(client, p + "b");
        JSONObject read = new JSONObject(client.get("/api/rest/service-centers/" + a).body).put("rtcpxrConfig", true);
        assertEquals(200, client.put("/api/rest/service-centers/" + a, read.toString()).status);

        // Only b keeps rtcpxrConfig false after a's update.
        assertEquals(b, items(client, "/api/rest/service-centers?rtcpxrConfig=false&name=" + p + "%25").getJSONObject(0).getLong("id"));
        // The region comes from a's own read, and a is expected first among DATACENTER centers
        // there.
        assertEquals(a, items(client, "/api/rest/service-centers?type=DATACENTER&regionId=" + read.getLong("regionId"))
                .getJSONObject(0).getLong("id"));
        assertEquals(2, items(client, "/api/rest/service-centers?name=" + p + "%25").length());
    }
}
