/*
 * Drives domainCRUD through a signed-in ScreenPage. It finds a new tenant's domain by name and
 * edits its notes while creating a route set in the nested RouteSetCRUD, then saves. It then
 * removes that route set and saves again. Each step is checked through the success messages the
 * page collects and through the route set names read from the DOMAIN entity.
 */
package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.domain.routeset.RouteSetCRUD;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The Domains screen (domainCRUD: a domain comes and goes with its tenant, so search, edit and save only), its
 * composite of the domain's sub-items (DomainCompositeCRUDHandler) with its route sets.
 */
public class DomainCRUDTest {

    @Test
    public void aDomainIsFoundEditedAndSaved() throws Exception {
        String name = "e" + System.nanoTime();
        // The REST fixture creates the tenant, and its domainId is the domain that the screen
        // edits.
        long domainId = RestFixtures.tenant(AuthenticatorTest.admin(), name).getLong("domainId");
        try (ScreenPage page = ScreenPage.signIn()) {
            assertEquals(1, (int) page.request(() -> {
                DomainCRUD domains = page.component("domainCRUD");
                domains.getSearchCriteria().setName(name);
                domains.search();
                return domains.getSearchResult().getRowCount();
            }));
            // Editing begins in its own request; the empty message list right after confirms it
            // opened without error.
            page.request(() -> ((DomainCRUD) page.component("domainCRUD")).beginEditing(String.valueOf(domainId)));
            assertEquals("[]", page.messages().toString());
            page.request(() -> {
                DomainCRUD domains = page.component("domainCRUD");
                domains.getEditingItem().getGeneralItem().setName(name);
                domains.getEditingItem().getGeneralItem().setNotes("night shift");
                RouteSetCRUD routeSets = domains.getRouteSetCRUD();
                // The route set is created and the domain saved in one request, each submitted
                // with its own item, so both success messages are expected, Create before Save.
                routeSets.beginCreation();
                routeSets.getNewItem().setName("rs-" + name);
                routeSets.getNewItem().setDomainId(domainId); // the edited domain's; the form has no field for it
                page.submit(routeSets.getNewItem(), routeSets::create);
                page.submit(domains.getEditingItem().getGeneralItem(), domains::save);
            });
            assertEquals("[\"Create\" operation has been successfully completed.,"
                + " \"Save\" operation has been successfully completed.]",
                page.messages().toString());
            assertEquals("night shift", page.request(() ->
                ((DomainCRUD) page.component("domainCRUD")).getItemById(domainId).getNotes()));
            assertEquals(Arrays.asList("rs-" + name), routeSets(page, domainId));

            page.request(() -> {
                DomainCRUD domains = page.component("domainCRUD");
                domains.beginEditing(String.valueOf(domainId));
                RouteSetCRUD routeSets = domains.getRouteSetCRUD();
                // After editing begins again, the route set list's original holds the one route
                // set created above; its id is passed as a string.
                routeSets.remove(String.valueOf(domains.getEditingItem().getRouteSets().getOriginal().get(0).getId()));
                page.submit(domains.getEditingItem().getGeneralItem(), domains::save);
            });
            assertEquals("[\"Remove\" operation has been successfully completed.,"
                + " \"Save\" operation has been successfully completed.]",
                page.messages().toString());
            // After the second save the domain has no route sets left.
            assertEquals(Arrays.asList(), routeSets(page, domainId));
        }
    }

    /**
     * Reads the domain's route set names inside a page request, like the other entity reads in
     * this test.
     */
    private static List<String> routeSets(ScreenPage page, long domainId) {
        return page.request(() -> Entity.DOMAIN.find(domainId).getRouteSets().stream().map(RouteSetLocal::getName)
            .collect(Collectors.toList()));
    }
}
