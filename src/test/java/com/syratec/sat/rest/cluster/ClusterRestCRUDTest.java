/*
 * Creates a service center and reads its region, then two clusters in that region: a VCC one, and
 * a messaging one with credentials. It checks a filter on a nested messaging field. Properties and
 * two members are added to the VCC cluster, a farm is inserted directly in the database, and a
 * batch links both clusters to it. Finally, enabling the VCC cluster is expected to be refused
 * because none of its members is enabled, leaving its state unchanged.
 */
package com.syratec.sat.rest.cluster;

import static com.syratec.sat.rest.RestFixtures.batch;
import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.insert;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.serviceCenter;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Clusters with their properties and members, and the farms they belong to. */
public class ClusterRestCRUDTest {

    @Test
    public void clustersPropertiesMembersAndFarms() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "cl" + System.nanoTime();
        long center = serviceCenter(client, p);
        // The region id is read back from the service center just created.
        long region = new JSONObject(client.get("/api/rest/service-centers/" + center).body).getLong("regionId");
        JSONObject cluster = new JSONObject().put("regionId", region).put("version", "1.0").put("state", "DISABLED")
                .put("virtualHost", "vh").put("port", 80);
        long vcc = create(client, "/api/rest/clusters", cluster.put("name", p + "v").put("role", "VCC"));
        long messaging = create(client, "/api/rest/clusters", cluster.put("name", p + "m").put("role", "MESSAGING")
                .put("messagingCluster", new JSONObject().put("userName", p).put("userPassword", "pw")));
        // The dotted parameter filters on a field of the nested messagingCluster object; only the
        // messaging cluster has one, so exactly one match.
        JSONArray found = items(client, "/api/rest/clusters?messagingCluster.userName=" + p);
        assertEquals(1, found.length());
        assertEquals(messaging, found.getJSONObject(0).getLong("id"));

        String properties = "/api/rest/clusters/" + vcc + "/properties";
        JSONObject property = new JSONObject().put("group", "g").put("value", "v").put("dataCenterId", center).put("clusterId", vcc);
        // The same property object is reused; name and encrypted are overwritten before each
        // create, so only "b" is unencrypted.
        create(client, properties, property.put("name", "a").put("encrypted", true));
        create(client, properties, property.put("name", "b").put("encrypted", false));
        assertEquals("b", items(client, properties + "?encrypted=false").getJSONObject(0).getString("name"));

        JSONObject member = new JSONObject().put("port", 5060).put("state", "DISABLED")
                .put("clusterId", String.valueOf(vcc)).put("dataCenterId", String.valueOf(center));
        create(client, "/api/rest/cluster-members", member.put("name", p + "1").put("host", "h1"));
        create(client, "/api/rest/cluster-members", member.put("name", p + "2").put("host", "h2"));
        assertEquals(p + "2", items(client, "/api/rest/cluster-members?clusterId=" + vcc + "&order_by=-name")
                .getJSONObject(0).getString("name"));

        long farm = insert("INSERT INTO farm (name, state, type) VALUES (?, 'ENABLED', 1)", p);
        // One CREATE batch holds both farm-cluster pairs; the endpoint answers 204, and the
        // listing body is parsed directly as a JSON array.
        String pairs = batch("CREATE", new JSONObject().put("farmId", farm).put("clusterId", vcc),
                new JSONObject().put("farmId", farm).put("clusterId", messaging));
        assertEquals(204, client.put("/api/rest/farm-clusters/batch", pairs).status);
        assertEquals(2, new JSONArray(client.get("/api/rest/farm-clusters?farmId=" + farm).body).length());

        // the farm's consistency, checked at commit: an enabled cluster needs an enabled member
        client.patch("/api/rest/clusters/" + vcc, patch("state", "=", "ENABLED"));
        // Both members were created DISABLED, so the farm check rejects the patch with 400 and a
        // message naming the cluster and the farm, and a fresh read still shows DISABLED.
        assertEquals(400, client.status);
        assertEquals("Enabled Cluster \"" + p + "v\" of Farm \"" + p + "\" must have at least one enabled Cluster Member",
                new JSONObject(client.body).getString("message"));
        assertEquals("DISABLED", new JSONObject(client.get("/api/rest/clusters/" + vcc).body).getString("state"));
    }
}
