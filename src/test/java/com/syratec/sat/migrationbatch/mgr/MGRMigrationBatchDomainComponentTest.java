/*
 * Creates a tenant to get a domain and creates an MGR migration batch that targets a data center
 * over REST. It then adds the domain to the batch with graceful-migration settings, loads the
 * batch's committed tab, and expects exactly that one domain to be listed.
 */
package com.syratec.sat.migrationbatch.mgr;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.migrationbatch.MigrationBatchComponent;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** An MGR migration batch made over REST (migration-batches/mgr, mgr-migration-batch-domains) and its domains' tab. */
public class MGRMigrationBatchDomainComponentTest {

    @Test
    public void domainAddedOverRestIsListedOnItsTab() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = RestFixtures.unique("mgr");
        long domain = RestFixtures.tenant(client, name).getLong("domainId");
        long batch = RestFixtures.create(client, "/api/rest/migration-batches/mgr", new JSONObject().put("name", name)
            .put("priority", "LOW").put("targetDataCenterId", RestFixtures.dataCenter(client)));
        // Announcement and maximum switchover times are given in seconds, 60 and 300.
        client.post("/api/rest/mgr-migration-batch-domains", new JSONObject().put("migrationBatchId", batch).put("domainId", domain)
            .put("gracefullMigration", new JSONObject().put("announcementTimeSec", 60).put("maxSwitchoverTimeSec", 300)).toString());
        // client.status and client.body hold the last response, and the body serves as the failure
        // message.
        assertEquals(client.body, 200, client.status);

        try (ScreenPage page = ScreenPage.signIn()) {
            // The whole list is compared, so any extra domain fails the test.
            assertEquals(Collections.singletonList(domain), page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "committed");
                MGRMigrationBatchCommittedDomainComponent committed = page.component("mgrMigrationBatchCommittedDomainComponent");
                List<Long> domains = new ArrayList<>();
                for (MGRMigrationBatchCommittedDomainSearchItem item : committed.getSearchResult().getItems()) {
                    domains.add(item.getDomain().getId());
                }
                return domains;
            }));
        }
    }
}
