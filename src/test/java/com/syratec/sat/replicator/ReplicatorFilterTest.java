/*
 * Tests the replicator control pages over HTTP. A signed-out request must be redirected to the
 * login page. The hosts table must list a host row inserted straight into the replicator database,
 * and its form must save a change to that row. The settings form must store a new log path. The
 * hosts test deletes its row in finally, so a failure leaves no host behind.
 */
package com.syratec.sat.replicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.inf.interfaces.DBCon;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.json.JSONObject;
import org.junit.Test;

/** The replicator control pages (ReplicatorFilter, /replicator/*). */
public class ReplicatorFilterTest {

    @Test
    public void hostsTableListsTheControlDatabasesHostAndItsFormSavesAChange() throws Exception {
        String name = "h" + System.nanoTime();
        HttpURLConnection signedOut =
                (HttpURLConnection) new URL(SatServer.baseUrl() + "/replicator/hosts").openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read.
        signedOut.setInstanceFollowRedirects(false);
        assertEquals(302, signedOut.getResponseCode());
        String location = signedOut.getHeaderField("Location");
        assertTrue(location, location.endsWith("/sat/login.jsf"));

        try (Connection c = DBCon.getReplicatorConnection(); Statement s = c.createStatement()) {
            // RETURN_GENERATED_KEYS gives back the new host_id, which the form's pk and the
            // cleanup both need.
            s.executeUpdate("INSERT INTO host (host_name, port, host_type) VALUES ('" + name + "', 3306, 2)",
                    Statement.RETURN_GENERATED_KEYS);
            ResultSet keys = s.getGeneratedKeys();
            keys.next();
            long id = keys.getLong(1);
            try {
                SatServer.Client admin = AuthenticatorTest.admin();
                // The cells are expected as strings: id, name, port, and host_type 2 shown as
                // "Slave".
                assertEquals("[\"" + id + "\",\"" + name + "\",\"3306\",\"Slave\"]", hostCells(admin, name));
                // Java evaluates the message argument first, so admin.get runs before admin.body
                // is read and both refer to the same form response.
                assertTrue(admin.get("/replicator/hosts/form?pk=" + id).body,
                        admin.body.contains("name=\"host_name\" id=\"host_name\"  value=\"" + name + "\""));
                // The form fields travel in the query string with an empty body; the post appends
                // "b" to the name, sets port 3307 and host_type 1, which the table then shows as
                // "Master".
                assertEquals("OK", admin.post("/replicator/hosts/form?pk=" + id + "&host_name=" + name
                        + "b&port=3307&host_type=1", "").body);
                assertEquals("[\"" + id + "\",\"" + name + "b\",\"3307\",\"Master\"]", hostCells(admin, name));
            } finally {
                // In finally so the row goes even when an assertion fails.
                s.executeUpdate("DELETE FROM host WHERE host_id=" + id);
            }
        }
    }

    @Test
    public void settingsFormSavesAChange() {
        // A unique log path keeps a value saved by an earlier run from passing the check.
        String logPath = "/var/log/ods/" + System.nanoTime();
        SatServer.Client admin = AuthenticatorTest.admin();
        assertTrue(admin.get("/replicator/configuration").body, admin.body.contains("<form id=\"settings\""));
        assertEquals("OK", admin.post("/replicator/configuration?replicator_bin=/opt/ods/odsreplicator&HOST=localhost"
                + "&PORT=3306&USER=rep&PASSWORD=rep-pw&MASTER_USER=master&MASTER_PASSWORD=master-pw"
                + "&REP_POSITION_CACHE_PATH=/var/cache/ods&REP_LOG_PATH=" + logPath, "").body);
        assertTrue(admin.get("/replicator/configuration").body,
                admin.body.contains("name=\"REP_LOG_PATH\" id=\"REP_LOG_PATH\"  value=\"" + logPath + "\""));
    }

    /** the cells of the one host the hosts table finds by the name */
    private static String hostCells(SatServer.Client admin, String name) {
        JSONObject table = new JSONObject(admin.get("/replicator/hosts?qtype=host_name&query=" + name).body);
        assertEquals(admin.body, 1, table.getInt("total"));
        return table.getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString();
    }
}
