/*
 * Exercises the SCC host and SCC migration rule components. Each test runs create, edit, search
 * and remove in a single request and returns the values to check as one list, which is compared
 * with a single assertEquals. A fresh signed-in page is opened before each test and closed after
 * it. The messages of the whole request are checked afterwards.
 */
package com.syratec.sat.scc;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.scc.host.SccHostCRUD;
import com.syratec.sat.scc.host.SccHostSearchItem;
import com.syratec.sat.scc.migrationrule.SccMigrationRuleCRUD;
import com.syratec.sat.scc.migrationrule.SccMigrationRulePartitionItem;
import com.syratec.sat.scc.migrationrule.SccMigrationRuleSearchItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The SCC Hosts and SCC Migration Rules screens over the SCC service (003_sat). */
public class SccCRUDTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own unique suffix.
     */
    private final String name = "s" + System.nanoTime();
    private ScreenPage page;

    @Before
    public void signIn() {
        // Opened before every test; the tests use page without opening it themselves.
        page = ScreenPage.signIn();
    }

    @After
    public void signOut() {
        // JUnit runs this even when the test fails, so the page is closed either way.
        page.close();
    }

    @Test
    public void hostsAreRegisteredFoundChangedAndRemoved() {
        List<Object> results = page.request(() -> {
            SccHostCRUD hosts = page.component("sccHostCRUD");
            hosts.beginCreation();
            hosts.getNewItem().setAddress(name + ".scc.local");
            // Values are given by id with a null name. The farm id is derived from the unique name
            // and is expected back from the search item.
            hosts.getNewItem().setFarm(new NamedStringIdValue("farm-" + name, null));
            hosts.getNewItem().setDataCenter(new NamedStringIdValue("1", null));
            // The state is set by its id "STANDBY", and the search item is expected to report the
            // name "Standby".
            hosts.getNewItem().setState(new NamedStringIdValue("STANDBY", null));
            hosts.getNewItem().setSoftwareVersion("13.0");
            hosts.create();
            String id = hosts.getLastCreatedItemId();

            hosts.beginEditing(id);
            hosts.getEditingItem().setSoftwareVersion("13.1");
            hosts.save();
            hosts.getSearchCriteria().setAddress(name + ".scc.local");
            hosts.search();
            // A snapshot is taken before the removal and the second search, which empties the
            // result.
            List<SccHostSearchItem> found = new ArrayList<>(hosts.getSearchResult().getItems());
            hosts.remove(id);
            hosts.search();
            // The order of values here matches the expected list: hit count, saved version, farm
            // id, state name, rows left after removal.
            return Arrays.asList(found.size(), found.get(0).getSoftwareVersion(),
                    found.get(0).getFarm().getId(), found.get(0).getState().getName(), hosts.getSearchResult().getRowCount());
        });
        // All three notices come from the one request, in the order of the operations.
        assertEquals(Arrays.asList("\"Create\" operation has been successfully completed.",
                "\"Save\" operation has been successfully completed.", "\"Remove\" operation has been successfully completed."),
                page.messages());
        assertEquals(Arrays.asList(1, "13.1", "farm-" + name, "Standby", 0), results);
    }

    @Test
    public void migrationRulesNameTheTenantOfTheirDomain() {
        // Creates over REST a tenant named like the rule's partition; the rule's domain is
        // expected to carry that tenant's name.
        RestFixtures.tenant(AuthenticatorTest.admin(), name);
        List<Object> results = page.request(() -> {
            SccMigrationRuleCRUD rules = page.component("sccMigrationRuleCRUD");
            rules.beginCreation();
            // The partition is built from the unique name, and the tenant above was created with
            // that same name.
            rules.getNewItem().setPartition(new SccMigrationRulePartitionItem(false, name));
            rules.getNewItem().setFreedomVersion("v" + name);
            rules.getNewItem().setDataCenter(new NamedStringIdValue("1", null));
            rules.getNewItem().setSccFarm(new NamedStringIdValue("farm-" + name, null));
            rules.getNewItem().setPriority(5);
            rules.create();
            String id = rules.getLastCreatedItemId();

            rules.beginEditing(id);
            rules.getEditingItem().setPriority(7);
            rules.save();
            // The version string is unique per run, so the search finds only this rule.
            rules.getSearchCriteria().setFreedomVersion("v" + name);
            rules.search();
            List<SccMigrationRuleSearchItem> found = new ArrayList<>(rules.getSearchResult().getItems());
            rules.remove(id);
            rules.search();
            return Arrays.asList(found.size(), found.get(0).getDomain().getName(),
                    found.get(0).getPriority(), rules.getSearchResult().getRowCount());
        });
        // Only the number of messages is checked; their text is the failure message.
        assertEquals(page.messages().toString(), 3, page.messages().size());
        // Expects one hit, the domain named after the tenant, the edited priority 7, and no rows
        // after removal.
        assertEquals(Arrays.asList(1, name, 7, 0), results);
    }
}
