/*
 * Checks that the SAT Internals bean lists domainManager and satThreadPools among its components.
 * With those two selected, dumpState must produce JSON with just those keys plus dumpTimestamp and
 * info. The info part must name the application "SAT", and the thread pool part must include
 * domainStatusThreadPool.
 */
package com.syratec.sat.internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;

import java.util.Arrays;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;

/** The SAT Internals screen (satInternals): the state of the chosen components dumped as JSON. */
public class SatInternalsTest {

    @Test
    public void selectedComponentsAreDumped() {
        try (ScreenPage page = ScreenPage.signIn()) {
            assertTrue(page.request(() -> ((SatInternals) page.component("satInternals")).getComponents())
                .containsAll(Arrays.asList("domainManager", "satThreadPools")));
            JSONObject dump = new JSONObject(page.request(() -> {
                SatInternals internals = page.component("satInternals");
                internals.setSelectedComponents(Arrays.asList("domainManager", "satThreadPools"));
                internals.dumpState();
                return internals.getData();
            }));
            // Keys go into a TreeSet so the comparison does not depend on the JSON key order.
            assertEquals("[domainManager, dumpTimestamp, info, satThreadPools]",
                new TreeSet<>(dump.keySet()).toString());
            assertEquals("SAT", dump.getJSONObject("info").getString("application"));
            assertTrue(dump.getJSONObject("satThreadPools").has("domainStatusThreadPool"));
        }
    }
}
