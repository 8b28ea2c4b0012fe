/*
 * Creates a provider and a core host, then tries to create a maintenance notice twice on
 * noticeCRUD. The first try has no core hosts and is refused with a message; the second uses the
 * available core hosts and succeeds. The notice is found by provider with FUTURE status, and
 * moving its publish date into the past turns it ACTIVE. Finally the notice is removed and the
 * host deleted.
 */
package com.syratec.sat.notice;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.HostRole;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.host.HostCRUD;
import com.syratec.sat.host.HostCRUDTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The Maintenance Notices screen (noticeCRUD). */
public class NoticeCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "n" + System.nanoTime();
        long provider = HostCRUDTest.provider(name);
        long now = System.currentTimeMillis();
        try (ScreenPage page = ScreenPage.signIn()) {
            Long host = HostCRUDTest.host(page, name, provider, HostRole.CORE);
            // beginCreation runs only once, so both attempts below fill the same new item and the
            // second reuses the refused one.
            page.request(() -> ((NoticeCRUD) page.component("noticeCRUD")).beginCreation());
            for (boolean withHost : new boolean[] {false, true}) {
                page.request(() -> {
                    NoticeCRUD notices = page.component("noticeCRUD");
                    NoticeItem item = notices.getNewItem();
                    item.setName(name);
                    item.setText("down for maintenance");
                    item.setProviderId(provider);
                    // The notice publishes one hour ahead (3,600,000 ms) and unpublishes two hours
                    // ahead, so it starts as FUTURE.
                    item.setPublishDate(new Date(now + 3600000L));
                    item.setUnpublishDate(new Date(now + 7200000L));
                    // Without a host the create fails with the list message; with all available
                    // core hosts it succeeds.
                    item.setCoreHosts(withHost ? notices.getAvailableCoreHosts() : Collections.emptyList());
                    page.submit(item, notices::create);
                    return null;
                });
                assertEquals(withHost ? "[\"Create\" operation has been successfully completed.]"
                    : "[At least one Core Host or Domain should be in notification list!]", page.messages().toString());
            }

            List<NoticeSearchItem> found = page.request(() -> {
                NoticeCRUD notices = page.component("noticeCRUD");
                notices.getSearchCriteria().setProviderId(provider);
                notices.search();
                return new ArrayList<>(notices.getSearchResult().getItems());
            });
            // Only one notice exists for the provider, since the first attempt created nothing.
            assertEquals(1, found.size());
            assertEquals(NoticeStatus.FUTURE, found.get(0).getStatus());
            Long id = found.get(0).getId();

            page.request(() -> ((NoticeCRUD) page.component("noticeCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                NoticeCRUD notices = page.component("noticeCRUD");
                // The saved notice keeps exactly one core host.
                assertEquals(1, notices.getEditingItem().getCoreHosts().size());
                // Publishing a minute ago (60,000 ms) while the unpublish date is still an hour
                // ahead makes the status ACTIVE.
                notices.getEditingItem().setPublishDate(new Date(now - 60000L));
                page.submit(notices.getEditingItem(), notices::save);
                return new ArrayList<>(notices.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            assertEquals(NoticeStatus.ACTIVE, found.get(0).getStatus());

            assertEquals(0, (int) page.request(() -> {
                NoticeCRUD notices = page.component("noticeCRUD");
                notices.remove(String.valueOf(id));
                return notices.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
            // Deletes the host made for this test once the notice is gone.
            page.request(() -> ((HostCRUD) page.component("hostCRUD")).remove(String.valueOf(host)));
        }
    }
}
