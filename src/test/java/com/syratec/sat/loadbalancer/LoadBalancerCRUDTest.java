package com.syratec.sat.loadbalancer;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Load Balancers screen (loadBalancerCRUD: each change also notifies the Freedom services), issue 11. */
public class LoadBalancerCRUDTest {

    @Test
    public void createFindEditDelete() {
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        String name = "lb" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((LoadBalancerCRUD) page.component("loadBalancerCRUD")).beginCreation());
            for (String apiUrl : Arrays.asList(null, "http://lb")) {
                page.request(() -> {
                    LoadBalancerCRUD balancers = page.component("loadBalancerCRUD");
                    LoadBalancerCRUDItem item = balancers.getNewItem();
                    item.setName(name);
                    item.setState("DISABLED");
                    item.setVersion("1");
                    item.setInternalTraffic(true);
                    item.setInternalHost("10.0.0.1");
                    item.setInternalPort(80);
                    item.setApiUrl(apiUrl);
                    item.setHost("lb");
                    item.setUserName("u");
                    item.setUserPassword("p");
                    item.setDataCenterId(dataCenter);
                    page.submit(item, balancers::create);
                });
                assertEquals(apiUrl == null ? "[\"apiUrl\" may not be null]"
                    : "[\"Create\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            }

            List<LoadBalancerSearchItem> found = page.request(() -> {
                LoadBalancerCRUD balancers = page.component("loadBalancerCRUD");
                balancers.getSearchCriteria().setDataCenterId(dataCenter);
                balancers.search();
                return new ArrayList<>(balancers.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            assertEquals(name, found.get(0).getName());
            Long id = found.get(0).getId();

            page.request(() -> ((LoadBalancerCRUD) page.component("loadBalancerCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                LoadBalancerCRUD balancers = page.component("loadBalancerCRUD");
                balancers.getEditingItem().setVersion("2");
                page.submit(balancers.getEditingItem(), balancers::save);
                return new ArrayList<>(balancers.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            assertEquals("2", found.get(0).getVersion());

            assertEquals(0, (int) page.request(() -> {
                LoadBalancerCRUD balancers = page.component("loadBalancerCRUD");
                balancers.remove(String.valueOf(id));
                return balancers.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
        }
    }

    private static final String NOTIFIED = "Freedom services have been successfully notified about changes.";
}
