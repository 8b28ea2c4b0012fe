/*
 * Exercises environments with their two kinds of children, RIS pairs and transcript APIs, over
 * REST. Two environments are made, and a third with a one-digit otgId is refused, so the name
 * filter finds two. Under the first environment, RIS pairs are filtered by transport and a
 * repeated otgId is refused. Transcript APIs are listed by descending url, and one gets a note
 * through a patch.
 */
package com.syratec.sat.rest.verintenv;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Verint environments with their RIS pairs and transcript APIs. */
public class VerintEnvRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void environmentsWithRisPairsAndTranscriptApis() {
        String name = unique("ve");
        // The trailing %s adds optional extra members, each with its leading comma, or nothing.
        String env = "{\"name\":\"%s\",\"secureEnterpriseManagementUrl\":true,\"enabled\":false%s}";
        long id = create(client, "/api/rest/verint-environments", String.format(env, name, ""));
        create(client, "/api/rest/verint-environments", String.format(env, name + "x", ",\"loginUrl\":\"https://l\""));
        // otgId 1 is a single digit, so this post is expected to fail with the two-digit message
        // and create nothing.
        client.post("/api/rest/verint-environments", String.format(env, name + "y", ",\"otgId\":\"1\""));
        assertTrue(client.body, client.body.contains("\\\"otgId\\\" should be two digits value"));
        assertEquals(2, items(client, "/api/rest/verint-environments?name=" + name + "%25").length());

        String pairs = "/api/rest/verint-environments/" + id + "/ris-pairs";
        // %3$s takes the third argument for the URL suffix, while %s and %d take the first two in
        // order. For example, TCP, 21, a gives transport TCP and otgId 21.
        String pair = "{\"primaryUrl\":\"" + name + "%3$s.example\",\"securePrimaryUrl\":true,\"primarySipRecTransport\":\"%s\","
                + "\"otgId\":\"%d\",\"verintEnvId\":" + id + "}";
        create(client, pairs, String.format(pair, "TCP", 21, "a"));
        long udp = create(client, pairs, String.format(pair, "UDP", 22, "b"));
        assertEquals(udp, items(client, pairs + "?primarySipRecTransport=UDP").getJSONObject(0).getLong("id"));
        // otgId 22 is already held by the UDP pair, so this post is expected to be refused as a
        // duplicate.
        client.post(pairs, String.format(pair, "UDP", 22, "c"));
        assertTrue(client.body, client.body.contains("RIS Pair with OTG ID \\\"22\\\" already exists"));

        String apis = "/api/rest/verint-environments/" + id + "/transcript-apis";
        long first = create(client, apis, "{\"url\":\"https://t1\",\"verintEnvId\":" + id + "}");
        create(client, apis, "{\"url\":\"https://t2\",\"verintEnvId\":" + id + "}");
        // Descending url order puts the second api first, leaving the first at index 1.
        JSONArray found = items(client, apis + "?order_by=-url");
        assertEquals(first, found.getJSONObject(1).getLong("id"));
        assertEquals("n", new JSONObject(client.patch(apis + "/" + first, patch("note", "=", "n")).body).getString("note"));
    }
}
