package com.syratec.sat.sipentity;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The SIP Entities screen (sipEntityCRUD), issue 11. */
public class SipEntityCRUDTest {
    private static final String NOTIFIED = "Notification about changes in SIP Entity has been sent to appropriate services.";

    @Test
    public void createFindEditDelete() {
        String name = "se" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((SipEntityCRUD) page.component("sipEntityCRUD")).beginCreation());
            page.request(() -> {
                SipEntityCRUD entities = page.component("sipEntityCRUD");
                page.submit(entities.getNewItem(), entities::create);
            });
            assertEquals("[\"name\" may not be null]", page.messages().toString());
            Long id = page.request(() -> {
                SipEntityCRUD entities = page.component("sipEntityCRUD");
                entities.getNewItem().setName(name);
                page.submit(entities.getNewItem(), entities::create);
                return entities.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());

            List<SipEntitySearchItem> found = page.request(() -> {
                SipEntityCRUD entities = page.component("sipEntityCRUD");
                entities.getSearchCriteria().setName(name);
                entities.getSearchCriteria().setIsDisabled(false);
                entities.search();
                return new ArrayList<>(entities.getSearchResult().getItems());
            });
            assertEquals(id, found.get(0).getId());
            assertEquals(1, found.size());

            page.request(() -> ((SipEntityCRUD) page.component("sipEntityCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                SipEntityCRUD entities = page.component("sipEntityCRUD");
                entities.getEditingItem().setDisabled(true);
                page.submit(entities.getEditingItem(), entities::save);
                return new ArrayList<>(entities.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            assertEquals(true, found.get(0).getIsDisabled());

            assertEquals(0, (int) page.request(() -> {
                SipEntityCRUD entities = page.component("sipEntityCRUD");
                entities.remove(String.valueOf(id));
                entities.getSearchCriteria().setIsDisabled(null);
                entities.search();
                return entities.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
        }
    }
}
