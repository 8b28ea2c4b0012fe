/*
 * Creates an account under a fresh provider, without any domain. It then checks that the
 * Configuration Consistency search, filtered to accounts with that name, reports exactly that
 * account with the missing-domain message. The account is removed in a finally block whatever the
 * outcome.
 */
package com.syratec.sat.configconsistency;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.host.HostCRUDTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Configuration Consistency screen (configConsistency: records that break the platform's rules). */
public class ConfigConsistencyBeanTest {

    @Test
    public void findsAnAccountWithoutDomain() throws Exception {
        String name = "cc" + System.nanoTime();
        long provider = HostCRUDTest.provider(name);
        long account;
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            // Only the account is created; having no domain is the rule break the screen must
            // report.
            account = Entity.ACCOUNT.getHome().create(name, Entity.PROVIDER.find(provider)).getId();
            t.commit();
        }
        try (ScreenPage page = ScreenPage.signIn()) {
            List<ConfigConsistencyItem> found = page.request(() -> {
                ConfigConsistencyBean bean = page.component("configConsistency");
                bean.getSearchCriteria().setEntity(SatEntity.ACCOUNT);
                bean.getSearchCriteria().setName(name);
                bean.search();
                // The items are copied inside the request so they can be checked after it ends.
                return new ArrayList<>(bean.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            // The single row must hold the account made here, matched by id.
            assertEquals(account, found.get(0).getValue().getId());
            assertEquals("Account has no domain, record is missed in 'partition_domains' db table", found.get(0).getDetails());
        } finally {
            try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                // Removal runs in its own committed transaction, after the page is closed.
                PartitionLocal local = Entity.ACCOUNT.find(account);
                local.remove();
                t.commit();
            }
        }
    }
}
