/*
 * Sets up a core host, a carrier and a carrier group over REST, then drives the routingRuleCRUD
 * screen through ScreenCycle. It fills a new rule with that host and group, searches by the group,
 * and edits the priority while checking the row. It also expects the notice about changes being
 * sent to services.
 */
package com.syratec.sat.routing;

import static com.syratec.sat.rest.RestFixtures.create;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Routing Rules screen (routingRuleCRUD; each change is announced to the platform's services). */
public class RoutingRuleCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "rr" + System.nanoTime();
        SatServer.Client client = AuthenticatorTest.admin();
        long host = RestFixtures.host(client, name, RestFixtures.provider(client), "core");
        long carrier = create(client, "/api/rest/carriers", "{\"name\":\"" + name + "\"}");
        long carrierGroup = create(client, "/api/rest/carrier-groups", "{\"name\":\"" + name + "\",\"carrierId\":" + carrier + "}");
        // The edit step sets priority 7 and renders each row as the host id and priority, so the
        // expected text is the host id, a space and 7.
        ScreenCycle.of("routingRuleCRUD", RoutingRuleCRUD.class)
            .fill(item -> {
                // Only the ids matter here, so the name part of each NamedLongIdValue is left
                // null.
                item.setHost(new NamedLongIdValue<>(host, null));
                item.setCarrierGroup(new NamedLongIdValue<>(carrierGroup, null));
                // Priority starts at 3, so the edit to 7 shows up as a change in the row text.
                item.setPriority(3);
                item.setDestination("1%");
            })
            .search(criteria -> criteria.getCarrierGroup().setId(carrierGroup))
            .edit(item -> item.setPriority(7), row -> row.getHost().getId() + " " + row.getPriority(), host + " 7")
            .notices("Notification about changes in Routing Rules has been successfully sent to interested services.")
            .run();
    }
}
