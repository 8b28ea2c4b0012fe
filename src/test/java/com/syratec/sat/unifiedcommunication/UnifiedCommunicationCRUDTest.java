/*
 * Walks the Unified Communications screen through create, search, save and remove by hand, each
 * step in its own page request. A field is added through the nested field screen while the new
 * item is still unsaved. The stored entity is then checked to hold exactly that field, and the
 * item is found by meta name, renamed and finally removed.
 */
package com.syratec.sat.unifiedcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUD;

import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;

/** The Unified Communications screen (unifiedCommunicationCRUD, with its fields). */
public class UnifiedCommunicationCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "uc" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation begins in a request of its own; the following requests work on the new item
            // it opens.
            page.request(() -> screen(page).beginCreation());
            page.request(() -> {
                UnifiedCommunicationFieldCRUD fields = screen(page).getUnifiedCommunicationFieldCRUD();
                // The field is created inside the open creation, before the parent item itself is
                // created.
                fields.beginCreation();
                fields.getNewItem().setMetaName("ticket");
                fields.getNewItem().setUiName("Ticket");
                fields.create();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            Long id = page.request(() -> {
                UnifiedCommunicationCRUD screen = screen(page);
                screen.getNewItem().getGeneralItem().setMetaName(name);
                screen.getNewItem().getGeneralItem().setUiName("UC " + name);
                // The general item is the submitted form. The id of the created item keys every
                // later step.
                page.submit(screen.getNewItem().getGeneralItem(), screen::create);
                return screen.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            // The names are read from the stored entity and must be exactly ["ticket"].
            assertEquals(Collections.singletonList("ticket"), page.request(() -> Entity.UNIFIED_COMMUNICATION.find(id)
                .getFields().stream().map(UnifiedCommunicationFieldLocal::getName).collect(Collectors.toList())));
            // A non-null row means the search by meta name found the new item.
            assertNotNull(page.request(() -> {
                UnifiedCommunicationCRUD screen = screen(page);
                screen.getSearchCriteria().setMetaName(name);
                screen.search();
                return screen.getItemById(id);
            }));

            // Editing is opened by the id as a string, in its own request, before the change is
            // submitted.
            page.request(() -> screen(page).beginEditing(String.valueOf(id)));
            assertEquals("UC2 " + name, page.request(() -> {
                UnifiedCommunicationCRUD screen = screen(page);
                screen.getEditingItem().getGeneralItem().setUiName("UC2 " + name);
                page.submit(screen.getEditingItem().getGeneralItem(), screen::save);
                return screen.getItemById(id).getUiName();
            }));
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());

            // After removal the item must no longer be found by its id.
            assertNull(page.request(() -> {
                UnifiedCommunicationCRUD screen = screen(page);
                screen.remove(String.valueOf(id));
                return screen.getItemById(id);
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }

    /**
     * Looks up the screen component under its name in the current request.
     */
    private static UnifiedCommunicationCRUD screen(ScreenPage page) {
        return page.component("unifiedCommunicationCRUD");
    }
}
