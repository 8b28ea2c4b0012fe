/*
 * Creates two data filters in a database transaction, outside the REST API, then reads, updates
 * and deletes one through it. It also checks that a batch CREATE is refused.
 */
package com.syratec.sat.rest.datafilter;

import static com.syratec.sat.rest.RestFixtures.batch;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.DataFilterLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Data filters, which the REST API reads, changes and deletes but does not create. */
public class DataFilterRestCRUDTest {

    @Test
    public void filtersAreChangedButNotCreated() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "df" + System.nanoTime();
        long domainFilter;
        // The transaction is committed before any REST call, so the rows exist when the server
        // reads them; the try-with-resources closes it afterwards.
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            DataFilterLocalHome home = Entity.DATA_FILTER.getHome();
            domainFilter = home.create(p + "a", "Domain", "x=1", null).getId();
            home.create(p + "b", "Host", "y=2", null);
            t.commit();
        }
        // entityName=Host narrows the prefix match to the second filter.
        assertEquals(p + "b", items(client, "/api/rest/data-filters?entityName=Host&name=" + p + "%25").getJSONObject(0).get("name"));

        // The whole read object goes back by PUT with only comments changed.
        JSONObject filter = new JSONObject(client.get("/api/rest/data-filters/" + domainFilter).body).put("comments", "c");
        assertEquals("c", new JSONObject(client.put("/api/rest/data-filters/" + domainFilter, filter.toString()).body).get("comments"));
        // A CREATE batch is rejected with 400, and the body says the action is prohibited.
        client.put("/api/rest/data-filters/batch", batch("CREATE", new JSONObject().put("name", p + "c")));
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("Action CREATE is prohibited"));
        assertEquals(204, client.delete("/api/rest/data-filters/" + domainFilter).status);
        // After deleting the Domain filter, only the Host one matches the prefix.
        assertEquals(1, items(client, "/api/rest/data-filters?name=" + p + "%25").length());
    }
}
