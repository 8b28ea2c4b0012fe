/*
 * Builds a new SIP provider by adding one item through each sub-editor of the open dialog, then
 * submits the general fields. The test checks the notices, finds the provider by name and checks
 * that each sub-item was stored. It then removes the alias and edits the endpoint inside the
 * dialog, saves the provider with a changed channel count, confirms that both sub-editor changes
 * were stored by that save, and removes the provider. The component is looked up again in each
 * request.
 */
package com.syratec.sat.sipprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.host.HostCRUDTest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.Test;

/** A composite screen: SIP Providers (sipProviderCRUD: general fields and its sub-items' editors in one dialog). */
public class SipProviderCRUDTest {
    private static final String CREATED = "\"Create\" operation has been successfully completed.";
    /**
     * %s is replaced by the changed entity's name through String.format.
     */
    private static final String NOTIFIED = "Notification about changes in %s has been sent to appropriate services.";

    private static SipProviderCRUD screen(ScreenPage page) {
        return page.component("sipProviderCRUD");
    }

    /** a sub-item added in the open dialog by its editor's "New" and "Create" (only what the editor's form shows is filled) */
    private static <I extends CRUDItem<Long>> void add(ScreenPage page, Function<SipProviderCRUD, CRUDBean<I, ?, ?, Long>> editor,
            Consumer<I> fill) {
        // "New" and the filling plus "Create" run in separate requests, as the dialog's two
        // buttons do. Exactly one Create notice is expected after each sub-item.
        page.request(() -> editor.apply(screen(page)).beginCreation());
        page.request(() -> {
            CRUDBean<I, ?, ?, Long> sub = editor.apply(screen(page));
            fill.accept(sub.getNewItem());
            sub.create();
        });
        assertEquals("[" + CREATED + "]", page.messages().toString());
    }

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "sp" + System.nanoTime();
        // The provider's id goes into the registration, and its name is expected back as the
        // registration's provider name.
        long five9Provider = HostCRUDTest.provider(name);
        try (ScreenPage page = ScreenPage.signIn()) {
            // The new provider is opened first, so every sub-item below is added to an unsaved
            // item.
            page.request(() -> screen(page).beginCreation());
            add(page, SipProviderCRUD::getAliasCRUD, alias -> alias.setName(name + ".example"));
            add(page, SipProviderCRUD::getEndpointCRUD, endpoint -> {
                endpoint.setRank(1);
                endpoint.setUri("sip:a@10.0.0.1");
            });
            add(page, SipProviderCRUD::getSipCodeMappingCRUD, mapping -> {
                mapping.setSipCode(486);
                // Takes the id of the first dial event in the editor's list; the stored mapping is
                // later expected to have the dial result name "BUSY".
                mapping.setDialResultId(screen(page).getSipCodeMappingCRUD().getAllSipDialEvents().get(0).getId());
            });
            add(page, SipProviderCRUD::getInboundTrunkCRUD, trunk -> trunk.setName(name + "it"));
            add(page, SipProviderCRUD::getOutboundCarrierGroupCRUD, group -> group.setName(name + "cg"));
            add(page, SipProviderCRUD::getRegistrationCRUD, registration -> {
                registration.setName(name + "r");
                registration.setAor("sip:a@x");
                registration.setRegistrar("r");
                registration.setPrimaryContact("c");
                registration.setFive9ProviderId(five9Provider);
            });
            add(page, SipProviderCRUD::getInboundPatternCRUD, pattern -> {
                pattern.setPattern("^1");
                pattern.setOutput("x");
            });
            add(page, SipProviderCRUD::getOutboundPatternCRUD, pattern -> {
                pattern.setPattern("^2");
                pattern.setOutput("y");
            });
            add(page, SipProviderCRUD::getCavCRUD, cav -> {
                cav.setName("Customer.state");
                cav.setValue("CA");
            });
            // The variable is read back from the editor's map, keyed by its name.
            assertEquals("CA", page.request(() -> screen(page).getCavCRUD().getCavs().get("Customer.state")));
            Long id = page.request(() -> {
                screen(page).getNewItem().getGeneralItem().setName(name);
                // Submitting the general item with create stores the provider together with all
                // the sub-items added above.
                page.submit(screen(page).getNewItem().getGeneralItem(), screen(page)::create);
                return screen(page).getLastCreatedItemId();
            });
            // Three messages are expected in this order: the Create notice, then the notices for
            // SIP Registration and SIP Provider.
            assertEquals("[" + CREATED + ", " + String.format(NOTIFIED, "SIP Registration") + ", "
                + String.format(NOTIFIED, "SIP Provider") + "]", page.messages().toString());

            List<SipProviderSearchItem> found = page.request(() -> {
                screen(page).getSearchCriteria().setName(name);
                screen(page).search();
                return new ArrayList<>(screen(page).getSearchResult().getItems());
            });
            assertEquals(id, found.get(0).getId());
            page.request(() -> screen(page).beginEditing(String.valueOf(id)));
            // The editing item of the reopened dialog, whose original lists hold the stored
            // sub-items.
            SipProviderCompositeCRUDItem stored = page.request(() -> screen(page).getEditingItem());
            assertEquals(name + ".example", stored.getAliases().getOriginal().get(0).getName());
            assertEquals("BUSY", stored.getSipCodeMappings().getOriginal().get(0).getDialResultName());
            assertEquals(name + "it", stored.getInboundTrunks().getOriginal().get(0).getName());
            assertEquals(name + "cg", stored.getOutboundCarrierGroups().getOriginal().get(0).getName());
            assertEquals(name, stored.getRegistrations().getOriginal().get(0).getFive9ProviderName());
            // Patterns are read as plain lists, without getOriginal.
            assertEquals("x", stored.getInboundPatterns().get(0).getOutput());
            assertEquals("y", stored.getOutboundPatterns().get(0).getOutput());

            // Ids come from the stored snapshot; the alias is removed and the endpoint edited
            // while the dialog is still open.
            Long alias = stored.getAliases().getOriginal().get(0).getId();
            page.request(() -> screen(page).getAliasCRUD().remove(String.valueOf(alias)));
            Long endpoint = stored.getEndpoints().getOriginal().get(0).getId();
            page.request(() -> screen(page).getEndpointCRUD().beginEditing(String.valueOf(endpoint)));
            page.request(() -> {
                screen(page).getEndpointCRUD().getEditingItem().setUri("sip:b@10.0.0.2");
                screen(page).getEndpointCRUD().save();
            });
            // Changes the channel count and saves the provider; the returned list is the search
            // result after the save.
            found = page.request(() -> {
                screen(page).getEditingItem().getGeneralItem().setChannels(7);
                page.submit(screen(page).getEditingItem().getGeneralItem(), screen(page)::save);
                return new ArrayList<>(screen(page).getSearchResult().getItems());
            });
            // After this save only the SIP Provider notice follows the Save notice.
            assertEquals("[\"Save\" operation has been successfully completed., " + String.format(NOTIFIED, "SIP Provider") + "]",
                page.messages().toString());
            assertEquals(7, found.get(0).getChannels());
            // Reopening shows that the alias removal and the new endpoint URI were stored by the
            // provider save.
            page.request(() -> screen(page).beginEditing(String.valueOf(id)));
            stored = page.request(() -> screen(page).getEditingItem());
            assertTrue(stored.getAliases().getOriginal().isEmpty());
            assertEquals("sip:b@10.0.0.2", stored.getEndpoints().getOriginal().get(0).getUri());

            // The search result, filtered by the unique name, has no rows after the removal.
            assertEquals(0, (int) page.request(() -> {
                screen(page).remove(String.valueOf(id));
                return screen(page).getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
