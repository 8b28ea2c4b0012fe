package com.syratec.sat.rest.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Locations: the ones an administrator adds, beside the platform's reserved ones (issue 8). */
public class LocationRestCRUDTest {

    @Test
    public void createFindRenameDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "loc" + System.nanoTime();
        JSONObject location = new JSONObject(client.post("/api/rest/locations", "{\"name\":\"" + name + "\"}").body);
        assertFalse(location.getBoolean("reserved"));
        long id = location.getLong("id");

        JSONArray found = new JSONObject(client.get("/api/rest/locations?name=" + name).body)
                .getJSONArray("items");
        assertEquals(1, found.length());
        assertEquals(client.body, 200,
                client.put("/api/rest/locations/" + id, found.getJSONObject(0).put("name", name + "x").toString()).status);
        assertEquals(name + "x", new JSONObject(client.get("/api/rest/locations/" + id).body).getString("name"));

        assertEquals(204, client.delete("/api/rest/locations/" + id).status);
        assertEquals(400, client.get("/api/rest/locations/" + id).status);
    }
}
