/*
 * Drives the TSM page in a browser. A host with the core and telephony roles is created over REST,
 * then shown by its name. The Start operation is then performed on all channels of the billing
 * group "default".
 */
package com.syratec.sat.tsm;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Telephony server management page: an operation on a component of the shown host is performed, its result shown. */
public class TsmPageTest {

    @Test
    public void performShowsTheOperationsResult() {
        String name = RestFixtures.unique("tsmp");
        SatServer.Client client = AuthenticatorTest.admin();
        RestFixtures.host(client, name, RestFixtures.provider(client), "core", "telephony");

        try (Browser browser = Browser.admin()) {
            // The host is chosen by name and shown first. The component, item and operation are
            // then chosen and performed in a second submission.
            browser.open("/tsm/tsm.jsf").fill("tsm:hostId", name).press("tsm:show");
            browser.fill("tsm:componentId", "Billing Channels Groups: All assigned to TS channels of selected billing channels group")
                .fill("tsm:item", "default").fill("tsm:operationId", "Start").press("tsm:perform");
            // The whole page text is the failure message, so a failing run shows what the page
            // said.
            assertTrue(browser.text(), browser.text().contains(
                "Command \"Start\" on all channels of billing group \"default\" has been successfully completed."));
        }
    }
}
