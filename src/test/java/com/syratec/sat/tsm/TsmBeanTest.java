/*
 * Calls the tsm component directly to reassign channels on a new host that has the core and
 * telephony roles. It then checks the host name the component reports and the success message it
 * leaves.
 */
package com.syratec.sat.tsm;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.HostRole;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.host.HostCRUDTest;

import org.junit.Test;

/** The telephony server management screen (tsm) on a telephony host. */
public class TsmBeanTest {

    @Test
    public void reassignChannels() throws Exception {
        String name = "tsm" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creates a provider and a host named alike, within the signed-in page.
            Long host = HostCRUDTest.host(page, name, HostCRUDTest.provider(name), HostRole.CORE, HostRole.TELEPHONY);
            // The component is given the server's domain host id, read in a page request, rather
            // than the server id itself.
            Long telephonyHost = page.request(() -> Entity.SERVER.find(host).getDomainHost().getId());
            // the page's parameter hostId sets #{tsm.hostId} in each request
            assertEquals(name, page.request(() -> {
                TsmBean tsm = page.component("tsm");
                tsm.setHostId(telephonyHost);
                tsm.reassignChannels();
                // The host name is read in the same request, after the command has run.
                return tsm.getHostName();
            }));
            assertEquals("[Command \"Reassign Channels\" on " + name + " has been successfully completed.]",
                page.messages().toString());
        }
    }
}
