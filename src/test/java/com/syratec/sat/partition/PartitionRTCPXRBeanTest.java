/*
 * Sets a tenant's RTCP XR config to ENABLED twice, first without an interval and then with 120.
 * The first is refused with a message and the second is accepted silently. A fresh init then reads
 * back ENABLED with 120.
 */
package com.syratec.sat.partition;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.Entity;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** A tenant's RTCP XR setting (partitionRTCPXRBean, on the tenant's page). */
public class PartitionRTCPXRBeanTest {

    @Test
    public void enabledWithItsIntervalIsSaved() {
        long id = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn")).getLong("id");
        try (ScreenPage page = ScreenPage.signIn()) {
            // null comes first so the final read shows what the later, accepted save kept.
            for (Integer period : new Integer[] {null, 120}) {
                page.request(() -> {
                    PartitionRTCPXRBean rtcpxr = page.component("partitionRTCPXRBean");
                    rtcpxr.init(Entity.ACCOUNT.find(id));
                    rtcpxr.setRtcpxrConfigItem(new RTCPXRConfigItem(RTCPXRConfig.ENABLED, period));
                    rtcpxr.saveRTCPXRConfig();
                    return null;
                });
                assertEquals(period == null ? "[Time Interval is required if RTCPXR config is ENABLED]" : "[]",
                    page.messages().toString());
            }
            // A new init reloads the setting from the account, so the item returned is the stored
            // one, not the one set above.
            RTCPXRConfigItem saved = page.request(() -> {
                PartitionRTCPXRBean rtcpxr = page.component("partitionRTCPXRBean");
                rtcpxr.init(Entity.ACCOUNT.find(id));
                return rtcpxr.getRtcpxrConfigItem();
            });
            assertEquals(RTCPXRConfig.ENABLED, saved.getConfig());
            assertEquals(120, (int) saved.getPeriod());
        }
    }
}
