/*
 * Tests the loadBalancerCRUD screen in two ways. createFindEditDelete drives a ScreenCycle through
 * filling, searching, editing and the expected notice. The second test creates a balancer over
 * REST, enables it through the screen and reads the objects log for its entries.
 */
package com.syratec.sat.loadbalancer;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.logging.operations.ObjectsLogging;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.seam.Selector;

import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;

/** The Load Balancers screen (loadBalancerCRUD: each change also notifies the Freedom services). */
public class LoadBalancerCRUDTest {

    @Test
    public void createFindEditDelete() {
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        // The nanoTime suffix keeps the name unique, so the edit's expected label can only match
        // this row.
        String name = "lb" + System.nanoTime();
        ScreenCycle.of("loadBalancerCRUD", LoadBalancerCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setState("DISABLED");
                item.setVersion("1");
                item.setInternalTraffic(true);
                item.setInternalHost("10.0.0.1");
                item.setInternalPort(80);
                item.setApiUrl("http://lb");
                item.setHost("lb");
                item.setUserName("u");
                item.setUserPassword("p");
                item.setDataCenterId(dataCenter);
            })
            .search(criteria -> criteria.setDataCenterId(dataCenter))
            .edit(item -> item.setVersion("2"), row -> row.getName() + " " + row.getVersion(), name + " 2")
            .notices("Freedom services have been successfully notified about changes.")
            .run();
    }

    @Test
    public void enablingIsLoggedAsALoadBalancerUpdate() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = RestFixtures.unique("lb");
        // Uses the same field values as the screen test, with externalTraffic added as false.
        long balancer = RestFixtures.create(client, "/api/rest/load-balancers", "{\"name\":\"" + name + "\",\"state\":\"DISABLED\","
                + "\"version\":\"1\",\"internalTraffic\":true,\"internalHost\":\"10.0.0.1\",\"internalPort\":80,\"externalTraffic\":false,"
                + "\"apiUrl\":\"http://lb\",\"host\":\"lb\",\"userName\":\"u\",\"userPassword\":\"p\",\"dataCenterId\":"
                + RestFixtures.dataCenter(client) + "}");
        try (ScreenPage page = ScreenPage.signIn()) {
            // All calls run inside one page.request in the screen's order: search loads the row,
            // the selector marks it, then the action is set and the confirmation panel opened
            // before performActionOnSelected runs.
            String actions = page.request(() -> {
                LoadBalancerCRUD screen = page.component("loadBalancerCRUD");
                screen.getSearchCriteria().setId(balancer);
                screen.search();
                page.<Selector<Long>>component("selector").setSelected(Collections.singleton(balancer));
                screen.setAction(LoadBalancerAction.ENABLE);
                screen.openActionConfirmationPanel();
                screen.performActionOnSelected();
                ObjectsLogging log = page.component("logObjects");
                log.getSearchCriteria().setObjectName(name);
                log.search();
                return log.getSearchResult().getItems().stream()
                    .map(row -> row.getChangeType() + " " + row.getActionName()).collect(Collectors.joining(", "));
            });
            // The expected string lists the UPDATE entry from the enable before the CREATE entry
            // from the REST creation.
            assertEquals("UPDATE Load Balancer Update, CREATE Load Balancer Modify", actions);
        }
    }
}
