/*
 * Two tests of the providers screen component. One runs the shared create, search and edit cycle
 * on a provider with its required fields filled. The other adds a SIP entity on an edited
 * provider, saves the provider, and reloads it to check the entity was stored with its role and
 * rank 1. The data center, provider and SIP entity they need are made beforehand through the REST
 * API with an admin client.
 */
package com.syratec.sat.provider;

import static com.syratec.sat.rest.RestFixtures.create;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.provider.sipentity.SipEntityInMemoryCRUD;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDItem;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.telecom.jsip.SipEntityRole;

import org.junit.Test;

/** The Providers screen (providers). */
public class ProviderCRUDTest {
    /**
     * JUnit makes a new instance for each test, so each test signs in its own admin client.
     */
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void createFindEditDelete() {
        String name = "pv" + System.nanoTime();
        // A provider needs a data center, and a fresh one per run keeps the test independent of
        // existing data.
        long dataCenter = RestFixtures.dataCenter(client);
        // ScreenCycle drives the "providers" component: fill the new item, search by name, set
        // comments and check that getComments on the search item reads "changed".
        ScreenCycle.of("providers", ProviderCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setDataCenterId(dataCenter);
                item.setTtsLoadBalancingMode(false);
                item.setMaxTtsLicenses(1);
                item.setMaxTtsFileLicenses(1);
                item.setMaxRecognizerLicenses(1);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setComments("changed"), ProviderSearchItem::getComments, "changed")
            .run();
    }

    /** the provider's SIP entities are kept on the form until the provider is saved, then announced */
    @Test
    public void sipEntitiesAreSavedWithTheProvider() {
        long provider = RestFixtures.provider(client);
        // The SIP entity is created directly over REST with a unique name and disabled false, so
        // the screen only has to link it.
        long sipEntity = create(client, "/api/rest/sip/entities", "{\"name\":\"" + RestFixtures.unique("se") + "\",\"disabled\":false}");
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((ProviderCRUD) page.component("providers")).beginEditing(String.valueOf(provider)));
            page.request(() -> {
                SipEntityInMemoryCRUD sipEntities = ((ProviderCRUD) page.component("providers")).getSipEntityCRUD();
                sipEntities.beginCreation();
                sipEntities.getNewItem().setSipEntityId(sipEntity);
                sipEntities.getNewItem().setRole(SipEntityRole.OUTBOUND);
                // Called without page.submit, unlike the provider save below; it still yields its
                // own create message.
                sipEntities.create();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            page.request(() -> {
                ProviderCRUD providers = page.component("providers");
                // Saving the provider is what stores the entity, and it yields two messages in
                // this order: the save and the SIP entity notification.
                page.submit(providers.getEditingItem(), providers::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed., "
                + "Notification about changes in SIP Entity has been sent to appropriate services.]", page.messages().toString());
            SipEntityRankCRUDItem saved = page.request(() -> {
                ProviderCRUD providers = page.component("providers");
                // Beginning the edit again reads the stored provider, so get(0) is the saved link;
                // as the only entity it is expected to have rank 1.
                providers.beginEditing(String.valueOf(provider));
                return providers.getEditingItem().getSipEntities().getOriginal().get(0);
            });
            assertEquals(sipEntity, (long) saved.getSipEntityId());
            assertEquals(SipEntityRole.OUTBOUND, saved.getRole());
            assertEquals(1, (int) saved.getRank());
        }
    }
}
