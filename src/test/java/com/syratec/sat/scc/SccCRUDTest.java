package com.syratec.sat.scc;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.SignedInCall;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.partition.Tenants;
import com.syratec.sat.scc.host.SccHostCRUD;
import com.syratec.sat.scc.host.SccHostSearchItem;
import com.syratec.sat.scc.migrationrule.SccMigrationRuleCRUD;
import com.syratec.sat.scc.migrationrule.SccMigrationRulePartitionItem;
import com.syratec.sat.scc.migrationrule.SccMigrationRuleSearchItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jboss.seam.Component;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The SCC Hosts and SCC Migration Rules screens over the SCC service (003_sat, issue 8). */
public class SccCRUDTest {
    private final String name = "s" + System.nanoTime();
    private SatServer.Client client;

    /** SAT finds the SCC service (the stand-in started with the program) where the platform's install says */
    @Before
    public void signIn() {
        client = AuthenticatorTest.admin();
    }

    @Test
    public void hostsAreRegisteredFoundChangedAndRemoved() throws Exception {
        List<Object> results = SignedInCall.run(() -> {
            SccHostCRUD hosts = (SccHostCRUD) Component.getInstance("sccHostCRUD");
            hosts.beginCreation();
            hosts.getNewItem().setAddress(name + ".scc.local");
            hosts.getNewItem().setFarm(new NamedStringIdValue("farm-" + name, null));
            hosts.getNewItem().setDataCenter(new NamedStringIdValue("1", null));
            hosts.getNewItem().setState(new NamedStringIdValue("1", null));
            hosts.getNewItem().setSoftwareVersion("13.0");
            hosts.create();
            String id = hosts.getLastCreatedItemId();

            hosts.beginEditing(id);
            hosts.getEditingItem().setSoftwareVersion("13.1");
            hosts.save();
            hosts.getSearchCriteria().setAddress(name + ".scc.local");
            hosts.search();
            List<SccHostSearchItem> found = new ArrayList<>(hosts.getSearchResult().getItems());
            hosts.remove(id);
            hosts.search();
            return Arrays.asList(SignedInCall.messages(), found.size(), found.get(0).getSoftwareVersion(),
                    found.get(0).getFarm().getId(), hosts.getSearchResult().getRowCount());
        });
        assertEquals(Arrays.asList(Arrays.asList("\"Create\" operation has been successfully completed.",
                "\"Save\" operation has been successfully completed.", "\"Remove\" operation has been successfully completed."),
                1, "13.1", "farm-" + name, 0), results);
    }

    @Test
    public void migrationRulesNameTheTenantOfTheirDomain() throws Exception {
        Tenants.create(client, name);
        List<Object> results = SignedInCall.run(() -> {
            SccMigrationRuleCRUD rules = (SccMigrationRuleCRUD) Component.getInstance("sccMigrationRuleCRUD");
            rules.beginCreation();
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
            rules.getSearchCriteria().setFreedomVersion("v" + name);
            rules.search();
            List<SccMigrationRuleSearchItem> found = new ArrayList<>(rules.getSearchResult().getItems());
            rules.remove(id);
            rules.search();
            return Arrays.asList(SignedInCall.messages().size(), found.size(), found.get(0).getDomain().getName(),
                    found.get(0).getPriority(), rules.getSearchResult().getRowCount());
        });
        assertEquals(Arrays.asList(3, 1, name, 7, 0), results);
    }
}
