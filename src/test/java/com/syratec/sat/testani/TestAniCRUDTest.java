package com.syratec.sat.testani;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Test ANIs screen (testAniCRUD), issue 11. */
public class TestAniCRUDTest {
    private static final String NOTIFIED = "Notification about Test ANI changes has been sent to appropriate services.";

    @Test
    public void createFindEditDelete() {
        String ani = String.valueOf(System.nanoTime());
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((TestAniCRUD) page.component("testAniCRUD")).beginCreation());
            page.request(() -> {
                TestAniCRUD anis = page.component("testAniCRUD");
                page.submit(anis.getNewItem(), anis::create);
            });
            assertEquals("[\"ani\" may not be null]", page.messages().toString());
            Long id = page.request(() -> {
                TestAniCRUD anis = page.component("testAniCRUD");
                anis.getNewItem().setAni(ani);
                page.submit(anis.getNewItem(), anis::create);
                return anis.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());

            List<TestAniCRUDItem> found = page.request(() -> {
                TestAniCRUD anis = page.component("testAniCRUD");
                anis.getSearchCriteria().setAni(ani);
                anis.search();
                return new ArrayList<>(anis.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            assertEquals(id, found.get(0).getId());

            page.request(() -> ((TestAniCRUD) page.component("testAniCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                TestAniCRUD anis = page.component("testAniCRUD");
                anis.getEditingItem().setAni("+" + ani);
                page.submit(anis.getEditingItem(), anis::save);
                return new ArrayList<>(anis.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            assertEquals("+" + ani, found.get(0).getAni());

            assertEquals(0, (int) page.request(() -> {
                TestAniCRUD anis = page.component("testAniCRUD");
                anis.remove(String.valueOf(id));
                return anis.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
        }
    }
}
