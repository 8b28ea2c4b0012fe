package com.syratec.sat.rest.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.partition.Tenants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Domains: made with their tenant, found, changed, and removed with their tenant (issue 7). */
public class DomainRestCRUDTest {

    @Test
    public void aTenantsDomainIsFoundUpdatedAndRemovedWithIt() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "d" + System.nanoTime();
        JSONObject tenant = Tenants.create(client, name);
        long domainId = tenant.getLong("domainId");

        JSONArray found = new JSONObject(client.get("/api/rest/domains?name=" + name).body).getJSONArray("items");
        assertEquals(1, found.length());
        assertEquals(domainId, found.getJSONObject(0).getLong("id"));

        JSONObject domain = found.getJSONObject(0).put("notes", "night shift").put("holdMusicFileName", "hold.wav");
        assertEquals(client.body, 200, client.put("/api/rest/domains/" + domainId, domain.toString()).status);
        JSONObject read = new JSONObject(client.get("/api/rest/domains/" + domainId).body);
        assertEquals("night shift", read.getString("notes"));
        assertEquals("hold.wav", read.getString("holdMusicFileName"));

        assertEquals(204, client.delete("/api/rest/tenants/" + tenant.getLong("id")).status);
        assertEquals(400, client.get("/api/rest/domains/" + domainId).status);
        assertTrue(client.body, client.body.contains("There is no Domain with id"));
    }
}
