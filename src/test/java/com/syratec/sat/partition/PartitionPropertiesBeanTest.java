/*
 * Creates a tenant and a company through REST and loads the tenant into partitionPropertiesBean.
 * It then sets the company and an agent count of 12, saves, and reloads to confirm that 12 was
 * stored and the success message names the tenant.
 */
package com.syratec.sat.partition;

import static com.syratec.sat.rest.RestFixtures.create;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** A tenant's Properties tab (partitionPropertiesBean). */
public class PartitionPropertiesBeanTest {

    @Test
    public void editedPropertiesAreSaved() {
        SatServer.Client client = AuthenticatorTest.admin();
        JSONObject tenant = RestFixtures.tenant(client, RestFixtures.unique("tn"));
        long id = tenant.getLong("id");
        long company = create(client, "/api/rest/companies", "{\"name\":\"" + RestFixtures.unique("co") + "\"}");
        try (ScreenPage page = ScreenPage.signIn()) {
            // loadData runs in a request of its own, so the bean already holds the tenant when the
            // edit request starts.
            page.request(() -> {
                ((PartitionPropertiesBean) page.component("partitionPropertiesBean")).loadData(id);
                return null;
            });

            int agents = page.request(() -> {
                PartitionPropertiesBean properties = page.component("partitionPropertiesBean");
                properties.getPartitionPropertiesItem().setCompanyId(company);
                properties.getPartitionPropertiesItem().setAgents(12);
                page.submit(properties.getPartitionPropertiesItem(), () -> properties.save(false));
                // Reloading after the save replaces the edited item with the stored one, so
                // reading 12 back shows it was persisted.
                properties.loadData(id);
                return properties.getPartitionPropertiesItem().getAgents();
            });
            assertEquals("[Properties of Account \"" + tenant.getString("name") + "\" have been successfully updated]",
                page.messages().toString());
            assertEquals(12, agents);
        }
    }
}
