/*
 * Builds a tenant whose domain has a backup host, then schedules an MGR switchover on it from the
 * switchover screen and waits for the result. REST fixtures create a service center, a primary
 * provider and host, a backup host under another provider, and the tenant. One committed
 * transaction then points the domain's backup domain and telephony hosts at the backup host and
 * copies the dial plan into the backup dial plan. Only after that commit does a screen request
 * search, select, queue the action and poll the info provider. The test checks both the
 * queued-command message and a SUCCESS status.
 */
package com.syratec.sat.domainswitchover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** An MGR switchover scheduled from the geo-redundancy screen: the HA manager's reply reaches the screen. */
public class DomainSwitchoverBeanTest {

    @Test
    public void scheduledSwitchoverIsAcceptedByTheHaManager() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = RestFixtures.unique("gr");
        long center = RestFixtures.serviceCenter(client, name);
        long primary = RestFixtures.provider(client, name, center);
        long host = RestFixtures.host(client, name + "p", primary, "core", "telephony");
        // The "b" suffix is what the backup lookup below uses with findByHostName. Only the "p"
        // host is tied to the tenant.
        RestFixtures.host(client, name + "b", RestFixtures.provider(client), "core", "telephony");
        long domainId = RestFixtures.tenant(client, name, primary, host, center).getLong("domainId");
        // The backup settings are committed here, before the screen request reads the domain in
        // its own request.
        try (Transaction tx = TransactionUtils.beginNewTransaction()) {
            DomainLocal domain = LocalHomes.getDomainHome(true).findByPrimaryKey(domainId);
            DomainHostLocal backup = LocalHomes.getDomainHostHome(true).findByHostName(name + "b");
            domain.setBackupDCDomainHost(backup);
            domain.setBackupDCTelephonyHost(backup);
            AccountProfileLocal profile = domain.getPartition().getAccount().getProfile();
            // The backup data center gets the same dial plan the account already uses.
            profile.setBackupDCDialPlan(profile.getDialPlan());
            tx.commit();
        }

        try (ScreenPage page = ScreenPage.signIn()) {
            DomainActionStatus status = page.request(() -> {
                DomainSwitchoverBean screen = page.component("domainSwitchover");
                screen.getSearchCriteria().setPartitionName(name);
                screen.search();
                screen.setDomainAction(DomainAction.MGR_START);
                // Every search result is selected. The partition name is unique, so the message
                // below counts exactly 1 account.
                screen.prepareDomainAction(screen.getSearchResult().getItems());
                screen.performDomainAction();
                DomainSwitchoverInfoProvider provider = page.component("domainSwitchoverInfoProvider");
                // Polls at most 100 times with 100 ms sleeps, about 10 seconds. If the action is
                // still in progress afterwards, that status is returned and the SUCCESS assertion
                // fails.
                for (int i = 0; i < 100 && provider.getLastDomainActionHolder(domainId).getStatus().isInProgress(); i++) {
                    Thread.sleep(100);
                }
                return provider.getLastDomainActionHolder(domainId).getStatus();
            });
            assertTrue(page.messages().toString(), page.messages().contains(
                    "\"MGR: Schedule Switchover\" command has been queued for execution for all 1 selected Accounts."));
            assertEquals(DomainActionStatus.SUCCESS, status);
        }
    }
}
