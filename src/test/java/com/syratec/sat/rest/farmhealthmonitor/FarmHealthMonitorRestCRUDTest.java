/*
 * Creates an HTTP and a TCP monitor over REST and checks that filtering by type picks out the HTTP
 * one. It then updates the interval from a read copy and checks that the stored password is kept.
 */
package com.syratec.sat.rest.farmhealthmonitor;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.syratec.freedom.Encrypter;
import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Farm health monitors. */
public class FarmHealthMonitorRestCRUDTest {

    @Test
    public void monitorsSelectedByType() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "fh" + System.nanoTime();
        // This object is changed in place by each put, so the TCP monitor is also sent with the
        // password "pw".
        JSONObject monitor = new JSONObject().put("intervalSec", 10).put("timeoutSec", 5).put("requestUrl", "http://x");
        long http = create(client, "/api/rest/farm-health-monitors", monitor.put("name", p + "a").put("type", "HTTP").put("password", "pw"));
        create(client, "/api/rest/farm-health-monitors", monitor.put("name", p + "b").put("type", "TCP"));
        assertEquals(http, items(client, "/api/rest/farm-health-monitors?type=HTTP&name=" + p + "%25").getJSONObject(0).getLong("id"));

        JSONObject read = new JSONObject(client.get("/api/rest/farm-health-monitors/" + http).body).put("intervalSec", 20);
        // A read never returns the password in clear text.
        assertNotEquals("pw", read.get("password"));
        assertEquals(20, new JSONObject(client.put("/api/rest/farm-health-monitors/" + http, read.toString()).body).getInt("intervalSec"));
        // Sending back the read value leaves the stored password as it was, and the stored value
        // decrypts to "pw".
        assertEquals("pw", Encrypter.decrypt(Entity.FARM_HEALTH_MONITOR.find(http).getPassword()));
        // Both monitors match the prefix, listed by interval in descending order.
        assertEquals(2, items(client, "/api/rest/farm-health-monitors?order_by=-intervalSec&name=" + p + "%25").length());
    }
}
