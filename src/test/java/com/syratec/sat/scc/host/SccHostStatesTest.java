package com.syratec.sat.scc.host;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.domain.wfm.NamedStringIdValue;

import java.util.stream.Collectors;

import org.junit.Test;

/** The host states the SCC Hosts screen offers and shows (sccHostStates), issue 11. */
public class SccHostStatesTest {

    @Test
    public void hostStatesAreTheSccServices() {
        String address = "st" + System.nanoTime() + ".scc.local";
        try (ScreenPage page = ScreenPage.signIn()) {
            assertEquals("[ACTIVE=Active, STANDBY=Standby, MAINTENANCE=Maintenance, DISABLED=Disabled]",
                page.request(() -> ((SccHostStates) page.component("sccHostStates")).getItems()
                .stream().map(s -> s.getId() + "=" + s.getName()).collect(Collectors.toList()).toString()));
            page.request(() -> ((SccHostCRUD) page.component("sccHostCRUD")).beginCreation());
            String id = page.request(() -> {
                SccHostCRUD hosts = page.component("sccHostCRUD");
                hosts.getNewItem().setAddress(address);
                hosts.getNewItem().setFarm(new NamedStringIdValue("farm-" + address, null));
                hosts.getNewItem().setDataCenter(new NamedStringIdValue("1", null));
                hosts.getNewItem().setState(new NamedStringIdValue("STANDBY", null));
                hosts.getNewItem().setSoftwareVersion("13.0");
                page.submit(hosts.getNewItem(), hosts::create);
                return hosts.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            assertEquals("[Standby]", page.request(() -> {
                SccHostCRUD hosts = page.component("sccHostCRUD");
                hosts.getSearchCriteria().setAddress(address);
                hosts.search();
                return hosts.getSearchResult().getItems().stream().map(h -> h.getState().getName())
                    .collect(Collectors.toList()).toString();
            }));
            page.request(() -> ((SccHostCRUD) page.component("sccHostCRUD")).remove(id));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
