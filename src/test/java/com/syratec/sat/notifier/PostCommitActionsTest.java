package com.syratec.sat.notifier;

import static org.junit.Assert.assertTrue;

import com.syratec.dccom.DCComProvider;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.testani.TestAniRestCRUD;
import com.syratec.sat.rest.testani.TestAniRestItem;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** After a change is committed, SAT notifies the services that keep a copy of it (issue 6). */
public class PostCommitActionsTest {

    @Test
    public void savedTestAniIsAnnouncedToTheServices() throws Exception {
        int sent = DCComProvider.getInstance().getSentMessages().size();
        try (ScreenPage page = ScreenPage.signIn()) {
            TestAniRestItem item = new TestAniRestItem();
            item.setAni("9" + System.nanoTime() % 1000000000L);
            page.request(() -> page.<TestAniRestCRUD>component("testAniRestCRUD").create(item));
            assertTrue(page.messages().toString(), page.messages().contains(TestAniNotifier.MSG_UPDATED));
        }
        List<String> received = DCComProvider.getInstance().getSentMessages().stream().skip(sent)
                .map(m -> m.getClass().getSimpleName()).collect(Collectors.toList());
        assertTrue(received.toString(), received.contains("SyncTestAniMessage"));
    }
}
