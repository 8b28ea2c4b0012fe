/*
 * Registers a listener on the shared DCComProvider, saves a new Test ANI through the
 * testAniRestCRUD component in a signed-in page, and checks that a SyncTestAniMessage reaches the
 * listener within about five seconds. The listener records only the simple class name of each
 * message it gets.
 */
package com.syratec.sat.notifier;

import static org.junit.Assert.assertTrue;

import com.syratec.dccom.DCComMessageListener;
import com.syratec.dccom.DCComProvider;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.testani.TestAniRestCRUD;
import com.syratec.sat.rest.testani.TestAniRestItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** After a change is committed, SAT notifies the services that keep a copy of it. */
public class PostCommitActionsTest {

    @Test
    public void savedTestAniIsAnnouncedToTheServices() throws Exception {
        // The listener may add entries while the polling loop below reads them, so a list that
        // tolerates concurrent reads and writes is used.
        List<String> received = new CopyOnWriteArrayList<>();
        DCComMessageListener service = (dataCenter, host, message) -> received.add(message.getClass().getSimpleName());
        DCComProvider.getInstance().addListener(service);
        try (ScreenPage page = ScreenPage.signIn()) {
            TestAniRestItem item = new TestAniRestItem();
            // A 9 followed by the nanosecond count modulo 10^9 gives an ANI of up to ten digits
            // that differs between runs.
            item.setAni("9" + System.nanoTime() % 1000000000L);
            page.request(() -> page.<TestAniRestCRUD>component("testAniRestCRUD").create(item));
            assertTrue(page.messages().toString(), page.messages().contains(TestAniNotifier.MSG_UPDATED));
            // Polls up to 100 times at 50 ms, about five seconds, because the sync message can
            // arrive after the request has returned.
            for (int i = 0; i < 100 && !received.contains("SyncTestAniMessage"); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Removed in finally so the singleton provider does not keep feeding this listener in
            // later tests.
            DCComProvider.getInstance().removeListener(service);
        }
        assertTrue(received.toString(), received.contains("SyncTestAniMessage"));
    }
}
