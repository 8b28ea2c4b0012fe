package com.syratec.sat.rest.tenant.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.partition.Tenants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A tenant's funds: credits and debits of its account (003_sat's partition funds, issue 8). */
public class TenantFundRestCRUDTest {

    @Test
    public void creditsAndDebitsAreListedAndKeepTheBalance() {
        SatServer.Client client = AuthenticatorTest.admin();
        long tenant = Tenants.create(client, "f" + System.nanoTime()).getLong("id");
        String path = "/api/rest/tenants/" + tenant + "/funds";
        client.post(path, "{\"tenantId\":" + tenant + ",\"action\":\"CREDIT\",\"amount\":100.5,\"comment\":\"top up\"}");
        long debit = new JSONObject(client.post(path,
                "{\"tenantId\":" + tenant + ",\"action\":\"DEBIT\",\"amount\":20,\"comment\":\"fee\"}").body).getLong("id");

        JSONArray funds = new JSONObject(client.get(path).body).getJSONArray("items");
        assertEquals(2, funds.length());
        assertEquals("CREDIT", funds.getJSONObject(0).getString("action"));
        assertEquals(100.5, funds.getJSONObject(0).getDouble("amount"), 0);
        assertEquals("fee", new JSONObject(client.get(path + "/" + debit).body).getString("comment"));

        // the account keeps a balance (a credit is prepaid money): a tenant is removed only at zero
        client.delete("/api/rest/tenants/" + tenant);
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("balance is -80.5"));
    }
}
