/*
 * Reads the settings of a new tenant's domain and changes the code, ASI, login URL and one voice
 * option. The save is expected to fail until a time zone id is given. It then reads the saved
 * values back and checks the synchronization status listing.
 */
package com.syratec.sat.rest.domain.verint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** The Verint WFM settings of a domain (002_sat's DomainVerintCRUDHandler) and its adapters' status. */
public class DomainVerintRestCRUDTest {

    @Test
    public void settingsAreSavedAndTheTimeZoneIsRequired() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "v" + System.nanoTime();
        // The last six characters of the time-based name serve as the code.
        String code = name.substring(name.length() - 6);
        String path = "/api/rest/domains/" + RestFixtures.tenant(client, name).getLong("domainId") + "/verint";
        JSONObject verint = new JSONObject(client.get(path).body).put("code", code).put("enableASI", true)
                .put("loginUrl", "https://wfm.example.org");
        verint.getJSONObject("voiceOptions").put("agentState", true);

        client.put(path, verint.toString());
        assertEquals(400, client.status);
        // The message holds escaped quotes, so the body is searched for backslash-quote around
        // timeZone.
        assertTrue(client.body, client.body.contains("\\\"timeZone\\\" may not be null"));

        // With timeZoneId set, the same object saves with 200.
        assertEquals(200, client.put(path, verint.put("timeZoneId", "Europe/Paris").toString()).status);
        JSONObject read = new JSONObject(client.get(path).body);
        assertEquals(code, read.getString("code"));
        assertEquals("Europe/Paris", read.getString("timeZoneId"));
        assertTrue(read.getBoolean("enableASI"));
        assertTrue(read.getJSONObject("voiceOptions").getBoolean("agentState"));

        String status = client.get(path + "/status").body; // the synchronizations asked for run, the others are off
        // Spaces are removed before matching; because [^}]* cannot cross a closing brace, each
        // pattern needs the name and its status in one JSON object. FTCI and ASI must be
        // Synchronizing and OSI Off.
        assertTrue(status, status.replace(" ", "").matches(".*\"FTCI\"[^}]*\"Synchronizing\".*"));
        assertTrue(status, status.replace(" ", "").matches(".*\"ASI\"[^}]*\"Synchronizing\".*"));
        assertTrue(status, status.replace(" ", "").matches(".*\"OSI\"[^}]*\"Off\".*"));
    }
}
