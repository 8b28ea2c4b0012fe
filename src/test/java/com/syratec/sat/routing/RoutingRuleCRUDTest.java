package com.syratec.sat.routing;

import static com.syratec.sat.rest.RestFixtures.create;
import static org.junit.Assert.assertEquals;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Routing Rules screen (routingRuleCRUD; each change is announced to the platform's services), issue 11. */
public class RoutingRuleCRUDTest {
    private static final String NOTIFIED =
        "Notification about changes in Routing Rules has been successfully sent to interested services.";

    @Test
    public void createFindEditDelete() {
        String name = "rr" + System.nanoTime();
        SatServer.Client client = AuthenticatorTest.admin();
        long host = RestFixtures.host(client, name, RestFixtures.provider(client), "core");
        long carrier = create(client, "/api/rest/carriers", "{\"name\":\"" + name + "\"}");
        long carrierGroup = create(client, "/api/rest/carrier-groups", "{\"name\":\"" + name + "\",\"carrierId\":" + carrier + "}");
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((RoutingRuleCRUD) page.component("routingRuleCRUD")).beginCreation());
            page.request(() -> {
                RoutingRuleCRUD rules = page.component("routingRuleCRUD");
                rules.getNewItem().setHost(new NamedLongIdValue<>(host, null));
                page.submit(rules.getNewItem(), rules::create);
            });
            assertEquals("[\"carrierGroup\" may not be null]", page.messages().toString());

            Long id = page.request(() -> {
                RoutingRuleCRUD rules = page.component("routingRuleCRUD");
                rules.getNewItem().setCarrierGroup(new NamedLongIdValue<>(carrierGroup, null));
                rules.getNewItem().setPriority(3);
                rules.getNewItem().setDestination("1%");
                page.submit(rules.getNewItem(), rules::create);
                return rules.getLastCreatedItemId();
            });
            assertEquals(Arrays.asList("\"Create\" operation has been successfully completed.", NOTIFIED), page.messages());
            List<RoutingRuleSearchItem> found = page.request(() -> {
                RoutingRuleCRUD rules = page.component("routingRuleCRUD");
                rules.getSearchCriteria().getCarrierGroup().setId(carrierGroup);
                rules.search();
                return new ArrayList<>(rules.getSearchResult().getItems());
            });
            assertEquals(id, found.get(0).getId());
            assertEquals(host, (long) found.get(0).getHost().getId());

            page.request(() -> ((RoutingRuleCRUD) page.component("routingRuleCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                RoutingRuleCRUD rules = page.component("routingRuleCRUD");
                rules.getEditingItem().setPriority(7);
                page.submit(rules.getEditingItem(), rules::save);
                return new ArrayList<>(rules.getSearchResult().getItems());
            });
            assertEquals(Arrays.asList("\"Save\" operation has been successfully completed.", NOTIFIED), page.messages());
            assertEquals(7, (int) found.get(0).getPriority());

            assertEquals(0, (int) page.request(() -> {
                RoutingRuleCRUD rules = page.component("routingRuleCRUD");
                rules.remove(String.valueOf(id));
                return rules.getSearchResult().getRowCount();
            }));
            assertEquals(Arrays.asList("\"Remove\" operation has been successfully completed.", NOTIFIED), page.messages());
        }
    }
}
