/*
 * Seeds two auth types and two client types straight into the database and looks them up through
 * the REST listings. It then creates two cloud environments, plus a client and two properties
 * under the first. It checks the auth type filter, the encrypted filter and a patch that turns
 * encryption on. The JSON bodies are reused: each put overwrites a field of the same object before
 * the next create.
 */
package com.syratec.sat.rest.cloudenv;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.insert;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Cloud environments with their clients and properties, and the auth and client types they name. */
public class CloudEnvRestCRUDTest {

    @Test
    public void environmentsWithClientsAndProperties() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "ce" + System.nanoTime();
        insert("INSERT INTO cloud_auth_type (name) VALUES (?), (?)", p + "OAUTH", p + "BASIC");
        insert("INSERT INTO cloud_client_type (name) VALUES (?), (?)", p + "CRM", p + "HELPDESK");
        // Descending name order puts p+"OAUTH" before p+"BASIC", so index 1 is the BASIC type,
        // whose id goes to the first environment.
        JSONArray authTypes = items(client, "/api/rest/cloud-environments/auth-types?order_by=-name&name=" + p + "%25");
        assertEquals(p + "OAUTH", authTypes.getJSONObject(0).getString("name"));
        long authType = authTypes.getJSONObject(1).getLong("id");
        long clientType = items(client, "/api/rest/cloud-environments/client-types?name=" + p + "CRM").getJSONObject(0).getLong("id");

        JSONObject env = new JSONObject().put("authURI", "http://auth").put("serviceBaseURI", "http://api");
        long cloudEnv = create(client, "/api/rest/cloud-environments", env.put("name", p + "a").put("authTypeId", authType));
        // The second environment gets a JSON null auth type, so only the first matches the
        // authTypeId filter.
        create(client, "/api/rest/cloud-environments", env.put("name", p + "b").put("authTypeId", JSONObject.NULL));
        assertEquals(cloudEnv, items(client, "/api/rest/cloud-environments?authTypeId=" + authType).getJSONObject(0).getLong("id"));

        String clients = "/api/rest/cloud-environments/" + cloudEnv + "/clients";
        create(client, clients, new JSONObject().put("clientId", p).put("clientSecret", "s").put("clientTypeId", clientType)
                .put("cloudEnvId", cloudEnv));
        assertEquals(p, items(client, clients).getJSONObject(0).getString("clientId"));

        String properties = "/api/rest/cloud-environments/" + cloudEnv + "/properties";
        JSONObject property = new JSONObject().put("value", "v").put("encrypted", false).put("cloudEnvId", cloudEnv);
        long id = create(client, properties, property.put("name", p + "x"));
        create(client, properties, property.put("name", p + "y"));
        // The patch sets encrypted to true on property x, and the response body is the updated
        // property.
        assertTrue(new JSONObject(client.patch(properties + "/" + id, patch("encrypted", "=", "true")).body).getBoolean("encrypted"));
        // After the patch only y is still unencrypted, so it is the expected first match.
        assertEquals(p + "y", items(client, properties + "?encrypted=false").getJSONObject(0).getString("name"));
    }
}
