/*
 * Creates two database servers, one per role, in one new service center, and two data sources on
 * the MAIN_MASTER server. It checks filters by role, by server and by schema name, and descending
 * name order.
 */
package com.syratec.sat.rest.dbserver;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.serviceCenter;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Database servers and the data sources on them. */
public class DataBaseServerRestCRUDTest {

    @Test
    public void serversAndTheirDataSources() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "db" + System.nanoTime();
        // The server object is reused: name and role are overwritten before each create, and
        // dataCenterId comes from a fresh service center.
        JSONObject server = new JSONObject().put("port", 3306).put("highAvailability", false).put("encrypted", false)
                .put("dataCenterId", serviceCenter(client, p));
        create(client, "/api/rest/db-servers", server.put("name", p + "a").put("dbServerRole", "CUSTOMER_MASTER"));
        long main = create(client, "/api/rest/db-servers", server.put("name", p + "b").put("dbServerRole", "MAIN_MASTER"));
        // Among the prefix matches, only p+"b" has the MAIN_MASTER role.
        JSONArray masters = items(client, "/api/rest/db-servers?dbServerRole=MAIN_MASTER&name=" + p + "%25");
        assertEquals(1, masters.length());
        assertEquals(main, masters.getJSONObject(0).getLong("id"));

        create(client, "/api/rest/data-sources", new JSONObject().put("name", p + "x").put("dbServerId", main).put("dbSchemaName", "s1"));
        create(client, "/api/rest/data-sources", new JSONObject().put("name", p + "y").put("dbServerId", main).put("dbSchemaName", "s2"));
        // order_by=-name puts p+"y", with schema s2, before p+"x".
        JSONArray sources = items(client, "/api/rest/data-sources?dbServerId=" + main + "&order_by=-name");
        assertEquals(2, sources.length());
        assertEquals("s2", sources.getJSONObject(0).getString("dbSchemaName"));
        // Adding dbSchemaName=s1 leaves only p+"x".
        sources = items(client, "/api/rest/data-sources?dbServerId=" + main + "&dbSchemaName=s1");
        assertEquals(1, sources.length());
        assertEquals(p + "x", sources.getJSONObject(0).getString("name"));
    }
}
