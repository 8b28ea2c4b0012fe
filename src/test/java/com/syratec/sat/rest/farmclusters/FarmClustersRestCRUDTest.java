package com.syratec.sat.rest.farmclusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.SatServer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Farm-cluster links written through the entities' relationship (the batch's action handlers), read by the resource's SQL (issue 4). */
public class FarmClustersRestCRUDTest {

    @Test
    public void linksWrittenThroughTheClusterAreReadBySql() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "f" + System.nanoTime();
        ClusterLocal cluster = Entity.CLUSTER.getHome().create(name,
                LocalHomes.getClusterRoleHome(true).findByPrimaryKey(ClusterRole.AMD.getId()),
                Entity.REGION.getHome().create(name, true), name, "1", FreedomState.DISABLED.getDbValue(), null, null, 0);
        long farmId = RestFixtures.insert("INSERT INTO farm (name, type) VALUES (?, 1)", name);
        JSONObject link = new JSONObject().put("farmId", farmId).put("clusterId", cluster.getId());

        assertEquals(204, client.put("/api/rest/farm-clusters/batch", RestFixtures.batch("CREATE", link)).status);
        assertEquals(farmId, (long) cluster.getFarms().iterator().next().getId());
        assertTrue(Entity.FARM.find(farmId).getClusters().contains(cluster));
        JSONArray read = new JSONArray(client.get("/api/rest/farm-clusters?clusterId=" + cluster.getId()).body);
        assertEquals(1, read.length());
        assertEquals(farmId, read.getJSONObject(0).getLong("farmId"));

        assertEquals(204, client.put("/api/rest/farm-clusters/batch", RestFixtures.batch("DELETE", link)).status);
        assertTrue(cluster.getFarms().isEmpty());
        assertEquals(0, new JSONArray(client.get("/api/rest/farm-clusters?farmId=" + farmId).body).length());
    }
}
