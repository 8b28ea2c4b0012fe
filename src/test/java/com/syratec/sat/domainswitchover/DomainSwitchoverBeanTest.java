package com.syratec.sat.domainswitchover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.acct.interfaces.AccountProfileLocalHome;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.Platform;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** An MGR switchover scheduled from the geo-redundancy screen: the HA manager's reply reaches the screen (issue 6). */
public class DomainSwitchoverBeanTest {

    @Test
    public void scheduledSwitchoverIsAcceptedByTheHaManager() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "gr" + System.nanoTime();
        long primary = Platform.provider(client, name + "p");
        Platform.host(client, primary, name + "p", "core", "telephony");
        Platform.host(client, Platform.provider(client, name + "b"), name + "b", "core", "telephony");
        long ratePlan = Platform.create(client, "rate-plans", "{\"name\":\"" + name + "\",\"minBalance\":0,\"dnisDialPlan\":false}");
        long profile = Platform.create(client, "account-profiles", "{\"name\":\"" + name + "\",\"costPerAgent\":1,\"decimals\":2,"
                + "\"costPerInboundLine\":1,\"maxBalance\":100,\"pdcRatePlanId\":" + ratePlan + ",\"bdcRatePlanId\":" + ratePlan + "}");
        long domainId;
        try (Transaction tx = TransactionUtils.beginNewTransaction()) {
            PartitionLocal partition = Platform.home(PartitionLocalHome.class).create(name,
                    Platform.home(ProviderLocalHome.class).findByPrimaryKey(primary));
            partition.getAccount().setProfile(Platform.home(AccountProfileLocalHome.class).findByPrimaryKey(profile));
            DomainLocal domain = Platform.home(DomainLocalHome.class).create(name, partition);
            DomainHostLocalHome hosts = Platform.home(DomainHostLocalHome.class);
            domain.setDomainHost(hosts.findByHostName(name + "p"));
            domain.setTelephonyHost(hosts.findByHostName(name + "p"));
            domain.setBackupDCDomainHost(hosts.findByHostName(name + "b"));
            domain.setBackupDCTelephonyHost(hosts.findByHostName(name + "b"));
            tx.commit();
            domainId = domain.getId();
        }
        // the platform's flags are never unset
        RestFixtures.insert("UPDATE domain SET flags = 0 WHERE id = ?", domainId);
        RestFixtures.insert("UPDATE tenant SET flags_internal = 0 WHERE name = ?", name);

        Platform.beginSignedInRequest();
        try {
            DomainSwitchoverBean screen = (DomainSwitchoverBean) Component.getInstance("domainSwitchover");
            screen.getSearchCriteria().setPartitionName(name);
            screen.search();
            screen.setDomainAction(DomainAction.MGR_START);
            screen.prepareDomainAction(screen.getSearchResult().getItems());
            screen.performDomainAction();
            assertTrue(Platform.messages().toString(), Platform.messages().contains(
                    "\"MGR: Schedule Switchover\" command has been queued for execution for all 1 selected Accounts."));

            DomainSwitchoverInfoProvider provider = (DomainSwitchoverInfoProvider) Component.getInstance("domainSwitchoverInfoProvider");
            for (int i = 0; i < 100 && provider.getLastDomainActionHolder(domainId).getStatus().isInProgress(); i++) {
                Thread.sleep(100);
            }
            assertEquals(DomainActionStatus.SUCCESS, provider.getLastDomainActionHolder(domainId).getStatus());
        } finally {
            Lifecycle.endRequest();
        }
    }
}
