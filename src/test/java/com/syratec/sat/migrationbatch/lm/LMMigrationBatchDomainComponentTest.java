package com.syratec.sat.migrationbatch.lm;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.migrationbatch.MigrationBatchComponent;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

/** A local-migration batch's Committed and Skipped tabs (lmMigrationBatch*DomainComponent), issue 22. */
public class LMMigrationBatchDomainComponentTest {

    @Test
    public void aStartedDomainIsCommittedThenSkippedOnceCanceled() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        JSONObject started = RestFixtures.localMigrationStarted(client, RestFixtures.unique("lm"), "LOW");
        long domain = started.getLong("domainId");
        long batch = started.getLong("batchId");
        try (ScreenPage page = ScreenPage.signIn()) {
            long committed = page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "committed");
                return ((LMMigrationBatchCommittedDomainComponent) page.component("lmMigrationBatchCommittedDomainComponent"))
                    .getSearchResult().getItems().iterator().next().getDomain().getId();
            });
            assertEquals(204, client.post("/api/rest/domains/" + domain + "/local-migration/" + batch + "/cancel", "").status);
            long skipped = page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "skipped");
                return ((LMMigrationBatchSkippedDomainComponent) page.component("lmMigrationBatchSkippedDomainComponent"))
                    .getSearchResult().getItems().iterator().next().getDomain().getId();
            });
            assertEquals(Arrays.asList(domain, domain), Arrays.asList(committed, skipped));
        }
    }
}
