/*
 * Works on one provider from a fixture. It patches nested fields of the provider's configuration
 * and creates SIP entities, refusing one without "disabled". It ranks the entities inbound and
 * outbound, refusing a duplicate rank and role, and links two TTS servers through a many-to-many
 * resource whose ids combine both keys.
 */
package com.syratec.sat.rest.provider;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A provider with its ranked SIP entities and its TTS servers (a many-to-many relation). */
public class ProviderRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void providerSipEntitiesAndTtsServers() {
        long provider = RestFixtures.provider(client);
        // The provider's data center is read back so that the TTS servers below are created in it.
        long dataCenter = new JSONObject(client.get("/api/rest/providers/" + provider).body).getLong("dataCenterId");
        // Dotted field names reach the nested rtcpxrConfigItem, and the string "90" reads back as
        // the int 90.
        JSONObject patched = new JSONObject(client.patch("/api/rest/providers/" + provider, "{\"fields\":["
                + "{\"fieldName\":\"rtcpxrConfigItem.config\",\"value\":\"ENABLED\"},"
                + "{\"fieldName\":\"rtcpxrConfigItem.period\",\"value\":\"90\"}]}").body);
        assertEquals(90, patched.getJSONObject("rtcpxrConfigItem").getInt("period"));

        String name = unique("se");
        long in = create(client, "/api/rest/sip/entities", "{\"name\":\"" + name + "i\",\"disabled\":false}");
        long out = create(client, "/api/rest/sip/entities", "{\"name\":\"" + name + "o\",\"disabled\":true}");
        // An entity without "disabled" is refused with 400; the body holds the message with its
        // quotes escaped.
        client.post("/api/rest/sip/entities", "{\"name\":\"" + name + "x\"}");
        assertTrue(client.body, client.status == 400 && client.body.contains("\\\"disabled\\\" may not be null"));
        // Template slots: %d for the SIP entity id and %s for the role; every rank here is 1.
        String rank = "{\"providerId\":" + provider + ",\"sipEntityId\":%d,\"role\":\"%s\",\"rank\":1}";
        create(client, "/api/rest/provider-sip-entities", String.format(rank, in, "INBOUND"));
        create(client, "/api/rest/provider-sip-entities", String.format(rank, out, "OUTBOUND"));
        // The same provider, role and rank a second time is refused with 400.
        client.post("/api/rest/provider-sip-entities", String.format(rank, out, "OUTBOUND"));
        assertTrue(client.body, client.status == 400 && client.body.contains("with rank 1 and type \\\"OUTBOUND\\\""));
        JSONArray ranks = items(client, "/api/rest/provider-sip-entities?role=OUTBOUND&providerId=" + provider);
        assertEquals(1, ranks.length());
        // The OUTBOUND filter returns only the link to the "o" entity.
        assertEquals(out, ranks.getJSONObject(0).getLong("sipEntityId"));

        String server = "{\"name\":\"" + unique("ts") + "\",\"address\":\"10.0.0.1\",\"active\":true,\"maxTtsCapacity\":5,"
                + "\"maxRecognizerCapacity\":1,\"dataCenterId\":" + dataCenter + "}";
        long one = create(client, "/api/rest/tts/servers", server);
        // The second server differs only by a "2" inserted at the start of its name.
        long two = create(client, "/api/rest/tts/servers", server.replace("\"name\":\"", "\"name\":\"2"));
        for (long ttsServer : new long[] {one, two}) {
            client.post("/api/rest/provider-tts-servers", "{\"providerId\":" + provider + ",\"ttsServerId\":" + ttsServer + "}");
            // A link's id joins both keys; for example, provider 5 and server 9 give "5<=>9".
            assertEquals(provider + "<=>" + ttsServer, new JSONObject(client.body).getString("id"));
        }
        // Deleting by the composite key needs "<=>" URL encoded as %3C%3D%3E.
        assertEquals(204, client.delete("/api/rest/provider-tts-servers/" + provider + "%3C%3D%3E" + one).status);
        JSONArray links = items(client, "/api/rest/provider-tts-servers?providerId=" + provider);
        assertEquals(1, links.length());
        assertEquals(two, links.getJSONObject(0).getLong("ttsServerId"));
    }
}
