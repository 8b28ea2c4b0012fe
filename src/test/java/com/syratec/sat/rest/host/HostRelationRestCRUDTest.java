/*
 * Tests the REST resources that link a core host to ranked media and sum hosts and to NASes. The
 * first test builds the links and checks ordering, duplicate refusal and deletion by composite id.
 * The second test sends a PER_ITEM batch to check that one item's failed commit stays a failure of
 * that item only.
 */
package com.syratec.sat.rest.host;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.host;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.nas;
import static com.syratec.sat.rest.RestFixtures.provider;
import static com.syratec.sat.rest.RestFixtures.serviceCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A core host's ranked media and sum hosts, and the host-NAS relation. */
public class HostRelationRestCRUDTest {

    @Test
    public void rankedHostsAndNasesOfACoreHost() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "hr" + System.nanoTime();
        long center = serviceCenter(client, p);
        long provider = provider(client, p, center);
        long core = host(client, p + "c", provider, "core");
        // Ranks 1 and 2 each get a new media host and a new sum host attached to the core host.
        for (int rank = 1; rank <= 2; rank++) {
            create(client, "/api/rest/host-media-hosts", new JSONObject().put("rank", rank).put("hostId", core)
                    .put("mediaHostId", host(client, p + "m" + rank, provider, "media")));
            create(client, "/api/rest/host-sum-hosts", new JSONObject().put("rank", rank).put("hostId", core)
                    .put("sumHostId", host(client, p + "s" + rank, provider, "sum")));
        }
        // -rank sorts in descending order, so the first row has rank 2.
        JSONArray media = items(client, "/api/rest/host-media-hosts?hostId=" + core + "&order_by=-rank");
        assertEquals(2, media.getJSONObject(0).getInt("rank"));
        assertEquals(2, items(client, "/api/rest/host-sum-hosts?hostId=" + core).length());

        long nas = nas(client, p + "n", center, "nasForRecordings");
        JSONObject relation = new JSONObject().put("hostId", core).put("nasId", nas);
        // A host-NAS relation's id is the host id and the NAS id joined by "<=>".
        assertEquals(core + "<=>" + nas, new JSONObject(client.post("/api/rest/host-nases", relation.toString()).body).getString("id"));
        // Posting the same pair a second time must fail with 400 and a "relation already exists"
        // message.
        client.post("/api/rest/host-nases", relation.toString());
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("relation already exists"));
        assertEquals(nas, items(client, "/api/rest/host-nases?hostId=" + core).getJSONObject(0).getLong("nasId"));
        // The "<" and ">" of the composite id are URL-encoded as %3C and %3E in the path.
        assertEquals(204, client.delete("/api/rest/host-nases/" + core + "%3C=%3E" + nas).status);
    }

    @Test
    public void aBatchItemWhoseCommitFailsIsOnlyAFailure() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "hb" + System.nanoTime();
        long provider = provider(client, p, serviceCenter(client, p));
        long core = host(client, p + "c", provider, "core");
        JSONArray batch = new JSONArray();
        for (String refId : new String[] {"a", "b"}) { // the same rank twice: the validator refuses b's commit
            batch.put(new JSONObject().put("action", "CREATE").put("refId", refId).put("item", new JSONObject()
                    .put("rank", 1).put("hostId", core).put("mediaHostId", host(client, p + refId, provider, "media"))));
        }
        // In PER_ITEM mode each item commits on its own, so a is counted as a success and b is
        // reported as a failure under its refId.
        client.put("/api/rest/host-media-hosts/batch", new JSONObject().put("transactionMode", "PER_ITEM").put("items", batch).toString());
        JSONObject result = new JSONObject(client.body);
        assertEquals(1, result.getJSONArray("successes").length());
        assertEquals("b", result.getJSONArray("failures").getJSONObject(0).getString("refId"));
    }
}
