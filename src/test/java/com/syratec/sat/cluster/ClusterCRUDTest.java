package com.syratec.sat.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Platform;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.seam.Selector;

import java.util.Collections;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.json.JSONObject;
import org.junit.Test;

/** A cluster published to a load balancer from the clusters screen: the balancer gets its pool (issue 6). */
public class ClusterCRUDTest {

    @Test
    public void clusterPublishedToLoadBalancerIsSynced() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "lb" + System.nanoTime();
        long dataCenter = new JSONObject(client.get("/api/rest/providers/" + Platform.provider(client, name)).body).getLong("dataCenterId");
        long region = new JSONObject(client.get("/api/rest/service-centers/" + dataCenter).body).getLong("regionId");
        long balancer = Platform.create(client, "load-balancers", "{\"name\":\"" + name + "\",\"state\":\"ENABLED\",\"version\":\"1\","
                + "\"internalTraffic\":true,\"internalHost\":\"10.0.0.1\",\"internalPort\":80,\"externalTraffic\":false,"
                + "\"apiUrl\":\"https://" + name + "/api\",\"host\":\"" + name + ".local\",\"userName\":\"u\",\"userPassword\":\"p\","
                + "\"dataCenterId\":" + dataCenter + "}");
        long cluster = Platform.create(client, "clusters", "{\"name\":\"" + name + "\",\"role\":\"VCC\",\"regionId\":" + region
                + ",\"version\":\"1\",\"state\":\"DISABLED\",\"virtualHost\":\"" + name + ".local\",\"port\":8080}");

        Platform.beginSignedInRequest();
        try {
            ClusterCRUD screen = (ClusterCRUD) Component.getInstance("clusterCRUD");
            screen.getSearchCriteria().setId(cluster);
            screen.search();
            ((Selector<Long>) Component.getInstance("selector")).setSelected(Collections.singleton(cluster));
            screen.setAction(ClusterAction.PUBLISH_TO_BALANCER);
            screen.setBalancerId(balancer);
            screen.openActionConfirmationPanel();
            screen.performActionOnSelected();
            assertTrue(Platform.messages().toString(),
                    Platform.messages().contains("Load Balancers have been successfully notified about changes."));

            screen.search();
            ClusterSearchItem item = screen.getSearchResult().getItemById(cluster);
            assertEquals(LoadBalancerSyncState.SYNCED, item.getSyncState());
        } finally {
            Lifecycle.endRequest();
        }
    }
}
