package com.syratec.sat.nas;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The NAS screen (nasCRUD: each change also notifies the services), issue 11. */
public class NASCRUDTest {
    private static final String NOTIFIED = "\"Update NAS\" notification has been successfully sent to services.";

    @Test
    public void createFindEditDelete() {
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        String name = "nas" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((NASCRUD) page.component("nasCRUD")).beginCreation());
            for (String mountPoint : Arrays.asList(null, "/mnt/" + name)) {
                page.request(() -> {
                    NASCRUD nases = page.component("nasCRUD");
                    NASItem item = nases.getNewItem();
                    item.setName(name);
                    item.setAddress("10.0.0.9");
                    item.setMountPoint(mountPoint);
                    item.setRootPath("/r");
                    item.setDataCenterId(dataCenter);
                    page.submit(item, nases::create);
                });
                assertEquals(mountPoint == null ? "[\"mountPoint\" may not be null]"
                    : "[\"Create\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            }

            List<NASItem> found = page.request(() -> {
                NASCRUD nases = page.component("nasCRUD");
                nases.getSearchCriteria().setDataCenterId(dataCenter);
                nases.search();
                return new ArrayList<>(nases.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            assertEquals(name, found.get(0).getName());
            assertEquals(Boolean.TRUE, found.get(0).getIsPrompts());
            Long id = found.get(0).getId();

            page.request(() -> ((NASCRUD) page.component("nasCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                NASCRUD nases = page.component("nasCRUD");
                nases.getEditingItem().setAddress("10.0.0.10");
                page.submit(nases.getEditingItem(), nases::save);
                return new ArrayList<>(nases.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            assertEquals("10.0.0.10", found.get(0).getAddress());

            assertEquals(0, (int) page.request(() -> {
                NASCRUD nases = page.component("nasCRUD");
                nases.remove(String.valueOf(id));
                return nases.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
        }
    }
}
