/*
 * Tests a local-migration batch through the tabs of its domain list. Each test starts a migration
 * over REST to get a domain and batch id. It then calls MigrationBatchComponent.loadData with a
 * tab name before it reads that tab's component. State changes come from a REST cancel, from a
 * direct database update, or from force-completing a row on the screen.
 */
package com.syratec.sat.migrationbatch.lm;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.migrationbatch.MigrationBatchComponent;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.seam.Selector;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

/** A local-migration batch's Committed, Skipped, In Progress and Completed tabs (lmMigrationBatch*DomainComponent). */
public class LMMigrationBatchDomainComponentTest {

    @Test
    public void aStartedDomainIsCommittedThenSkippedOnceCanceled() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        // The returned JSON carries both the domainId and the batchId of the started migration.
        JSONObject started = RestFixtures.localMigrationStarted(client, RestFixtures.unique("lm"), "LOW");
        long domain = started.getLong("domainId");
        long batch = started.getLong("batchId");
        try (ScreenPage page = ScreenPage.signIn()) {
            // loadData must run first, because the committed component's search result is read
            // only after the batch and tab are loaded.
            long committed = page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "committed");
                return ((LMMigrationBatchCommittedDomainComponent) page.component("lmMigrationBatchCommittedDomainComponent"))
                    .getSearchResult().getItems().iterator().next().getDomain().getId();
            });
            // Cancelling answers 204 with no body, and this move is what should send the domain to
            // the Skipped tab.
            assertEquals(204, client.post("/api/rest/domains/" + domain + "/local-migration/" + batch + "/cancel", "").status);
            long skipped = page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "skipped");
                return ((LMMigrationBatchSkippedDomainComponent) page.component("lmMigrationBatchSkippedDomainComponent"))
                    .getSearchResult().getItems().iterator().next().getDomain().getId();
            });
            // Comparing both ids in one list shows the same domain first under Committed and then
            // under Skipped.
            assertEquals(Arrays.asList(domain, domain), Arrays.asList(committed, skipped));
        }
    }

    @Test
    public void aDomainInProgressIsForceCompleted() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        JSONObject started = RestFixtures.localMigrationStarted(client, RestFixtures.unique("lm"), "LOW");
        long domain = started.getLong("domainId");
        long batch = started.getLong("batchId");
        // the HA manager (outside SAT) begins the domain's migration
        RestFixtures.insert("UPDATE migration_batch_domain SET migration_batch_domain_state = 1 WHERE migration_batch_fk = ?", batch);
        try (ScreenPage page = ScreenPage.signIn()) {
            // The tab is loaded in its own request before the next request reads and changes it.
            page.request(() -> ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "inprogress"));
            assertEquals(0, (int) page.request(() -> {
                LMMigrationBatchInProgressDomainComponent inProgress = page.component("lmMigrationBatchInProgressDomainComponent");
                LMMigrationBatchInProgressDomainSearchItem item = inProgress.getSearchResult().getItems().iterator().next();
                assertEquals(domain, (long) item.getDomain().getId());
                ((Selector<Long>) page.component("selector")).setSelected(Collections.singleton(item.getId()));
                inProgress.forceCompleteDomainMigration();
                // A row count of 0 after the force-complete shows that the row has left the In
                // Progress list.
                return inProgress.getSearchResult().getRowCount();
            }));
            // No messages may be raised by the force-complete.
            assertEquals("[]", page.messages().toString());
            assertEquals(domain, (long) page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "completed");
                return ((LMMigrationBatchCompletedDomainComponent) page.component("lmMigrationBatchCompletedDomainComponent"))
                    .getSearchResult().getItems().iterator().next().getDomain().getId();
            }));
            assertEquals(0, (int) page.request(() -> {
                LMMigrationBatchCompletedDomainComponent completed = page.component("lmMigrationBatchCompletedDomainComponent");
                // forcedAtTo is set to one hour ago (3,600,000 ms), so the domain forced a moment
                // ago falls outside the range and the count is 0.
                completed.getSearchCriteria().setForcedAtTo(System.currentTimeMillis() - 3_600_000);
                completed.search();
                return completed.getSearchResult().getRowCount();
            }));
        }
    }
}
