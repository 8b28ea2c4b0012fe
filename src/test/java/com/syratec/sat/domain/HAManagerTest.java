/*
 * Starts a switchover to backup with a two-second timeout on a new tenant's domain. It checks that
 * the state reads IN_PROGRESS right after, and COMPLETED after waiting 2.5 seconds. HAManager is
 * constructed directly, and the DomainItem carries only the domain id; refreshSwitchoverState
 * fills in the item's status.
 */
package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;

import com.syratec.ha.OperationType;
import com.syratec.ha.SwitchoverState;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** A domain's HA operation: in progress while its timeout, in seconds, runs, then completed. */
public class HAManagerTest {

    @Test
    public void anHaOperationIsInProgressForItsTimeoutInSeconds() throws Exception {
        long domainId = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("ha")).getLong("domainId");
        try (ScreenPage page = ScreenPage.signIn()) {
            HAManager haManager = new HAManager();
            DomainItem domain = new DomainItem();
            domain.setId(domainId);
            page.request(() -> {
                haManager.setHaOperation(OperationType.DOMAIN_SWITCHOVER_TO_BACKUP);
                haManager.setHaOperationTimeout(2L);
                haManager.performOperation(domain);
                haManager.refreshSwitchoverState(domain);
            });
            assertEquals(page.messages().toString(), SwitchoverState.IN_PROGRESS, domain.getStatus().getSwitchoverState());
            // 2500 ms exceeds the two-second timeout by half a second.
            Thread.sleep(2500);
            page.request(() -> haManager.refreshSwitchoverState(domain));
            assertEquals(SwitchoverState.COMPLETED, domain.getStatus().getSwitchoverState());
        }
    }
}
