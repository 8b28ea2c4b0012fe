package com.syratec.sat.sipprovider.registration;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.host.HostCRUDTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The SIP Registrations screen (sipRegistrationCRUD), issue 11. */
public class SipRegistrationCRUDTest {
    private static final String NOTIFIED = "Notification about changes in SIP Registration has been sent to appropriate services.";

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "sr" + System.nanoTime();
        long provider = HostCRUDTest.provider(name);
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((SipRegistrationCRUD) page.component("sipRegistrationCRUD")).beginCreation());
            for (String value : new String[] {null, name}) {
                page.request(() -> {
                    SipRegistrationCRUD registrations = page.component("sipRegistrationCRUD");
                    SipRegistrationCRUDItem item = registrations.getNewItem();
                    item.setName(value);
                    item.setAor("sip:" + name + "@example.com");
                    item.setRegistrar("registrar.example.com");
                    item.setPrimaryContact("sip:contact@10.0.0.1");
                    item.setFive9ProviderId(provider);
                    page.submit(item, registrations::create);
                });
                assertEquals(value == null ? "[\"name\" may not be null]"
                    : "[\"Create\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            }
            Long id = page.request(() -> ((SipRegistrationCRUD) page.component("sipRegistrationCRUD")).getLastCreatedItemId());

            List<SipRegistrationItem> found = page.request(() -> {
                SipRegistrationCRUD registrations = page.component("sipRegistrationCRUD");
                registrations.getSearchCriteria().setFive9ProviderId(provider);
                registrations.search();
                return new ArrayList<>(registrations.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            assertEquals(id, found.get(0).getId());
            assertEquals(name, found.get(0).getFive9ProviderName());

            page.request(() -> ((SipRegistrationCRUD) page.component("sipRegistrationCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                SipRegistrationCRUD registrations = page.component("sipRegistrationCRUD");
                registrations.getEditingItem().setExpires(600);
                page.submit(registrations.getEditingItem(), registrations::save);
                return new ArrayList<>(registrations.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            assertEquals(Integer.valueOf(600), found.get(0).getExpires());

            assertEquals(0, (int) page.request(() -> {
                SipRegistrationCRUD registrations = page.component("sipRegistrationCRUD");
                registrations.remove(String.valueOf(id));
                return registrations.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
        }
    }
}
