/*
 * Walks the new-tenant wizard of the partitionCRUD component inside a signed-in page, then finds
 * and removes the created tenant. The records the wizard's fields refer to (a NAS, a rate plan, an
 * account profile using that plan and a country code) are first made through the REST API. A core
 * host is added only after the wizard's first step shows which provider it picked. Each request
 * checks that no messages were raised before the next one runs.
 */
package com.syratec.sat.partition;

import static com.syratec.sat.rest.RestFixtures.create;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The Tenants screen (partitionCRUD: the new-tenant wizard, the list, removal; a tenant with its domain). The
 * wizard starts on this server's provider, and only a tenant of this server's data center can be removed here.
 */
public class PartitionCRUDTest {

    @Test
    public void createThroughTheWizardFindDelete() {
        String name = "tw" + System.nanoTime();
        SatServer.Client client = AuthenticatorTest.admin();
        // This one NAS serves as both the recordings and the prompts store of the new tenant's
        // domain.
        long nas = create(client, "/api/rest/nases", new JSONObject().put("name", name).put("ip", "10.0.0.1")
            .put("mountPoint", "/m").put("rootPath", "/r").put("nfsVersion", 3).put("authType", 0).put("uid", 1)
            .put("gid", 1).put("nasType", "FTP"));
        long ratePlan = create(client, "/api/rest/rate-plans",
            new JSONObject().put("name", name).put("minBalance", 0).put("dnisDialPlan", false));
        // The profile refers to the rate plan just created through pdcRatePlanId.
        long profile = create(client, "/api/rest/account-profiles", new JSONObject().put("name", name).put("costPerAgent", 1)
            .put("decimals", 2).put("costPerInboundLine", 1).put("maxBalance", 100).put("pdcRatePlanId", ratePlan));
        // nanoTime as a string gives a country code that earlier runs did not use.
        String countryCode = String.valueOf(System.nanoTime());
        client.post("/api/rest/country-codes", new JSONObject().put("countryName", "C" + countryCode)
            .put("countryCode", countryCode).put("internationalDialingPrefix", "00").put("localizationAllowed", true).toString());

        try (ScreenPage page = ScreenPage.signIn()) {
            // The test does not set the provider; it reads back the one the first wizard step
            // filled in.
            long provider = page.request(() -> {
                PartitionCRUD tenants = page.component("partitionCRUD");
                tenants.beginCreation();
                tenants.nextCreatePartitionWizardStep();
                return tenants.getNewItem().getProviderId();
            });
            assertEquals("[]", page.messages().toString());
            // A core host on that provider is created so the domain data below has a core host of
            // the wizard's provider to name.
            RestFixtures.host(client, name + "core", provider, "core");
            String step = page.request(() -> {
                PartitionCRUD tenants = page.component("partitionCRUD");
                PartitionCRUDItem item = tenants.getNewItem();
                item.setName(name);
                tenants.nextCreatePartitionWizardStep();
                item.setAccountNumber(name);
                item.setProfileId(profile);
                item.setNationalCounryCode(countryCode);
                item.getContact().setName("Joe");
                item.getContact().setEmail("joe@example.com");
                item.getAdmin().setFullName("Admin");
                item.getAdmin().setPassword1("Passw0rd!x");
                item.getAdmin().setPassword2("Passw0rd!x");
                item.getDomain().setCoreHostName(name + "core");
                item.getDomain().setRecordingsNASId(nas);
                item.getDomain().setPromptsNASId(nas);
                // Two more steps after the account data reach Review; the empty message list
                // checked next shows none of them was refused.
                tenants.nextCreatePartitionWizardStep();
                tenants.nextCreatePartitionWizardStep();
                return tenants.getCreatePartitionWizardStep();
            });
            assertEquals("[]", page.messages().toString());
            assertEquals("Review", step);

            // getLastCreatedItemId gives the new tenant's id, used to match the search result and
            // to remove it.
            Long id = page.request(() -> {
                PartitionCRUD tenants = page.component("partitionCRUD");
                page.submit(tenants.getNewItem(), tenants::create);
                return tenants.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            List<PartitionSearchItem> found = page.request(() -> {
                PartitionCRUD tenants = page.component("partitionCRUD");
                tenants.getSearchCriteria().setName(name);
                tenants.search();
                return new ArrayList<>(tenants.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            assertEquals(id, found.get(0).getId());
            assertEquals(name, found.get(0).getAccountNumber());
            // The tenant keeps the provider the wizard chose.
            assertEquals(provider, (long) found.get(0).getPdcProviderId());

            // Removal, then a search by domain name, must leave no rows.
            assertEquals(0, (int) page.request(() -> {
                PartitionCRUD tenants = page.component("partitionCRUD");
                tenants.remove(String.valueOf(id));
                tenants.getSearchCriteria().setDomainName(name);
                tenants.search();
                return tenants.getSearchResult().getRowCount();
            }));
            // Removal also reports that services were notified, so two messages are expected in
            // this order.
            assertEquals("[\"Remove\" operation has been successfully completed., "
                + "Freedom services have been successfully notified about changes.]", page.messages().toString());
        }
    }
}
