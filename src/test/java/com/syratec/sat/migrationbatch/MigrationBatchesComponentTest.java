/*
 * Starts a HIGH-priority local migration over REST, which yields a domain and a batch. In one
 * signed-in screen session it then finds the batch by name, lists its domains, changes its
 * priority to LOW and removes it. The migration is canceled over REST before the removal, and the
 * domain is still readable over REST afterwards. The screen messages after each step confirm which
 * operation ran.
 */
package com.syratec.sat.migrationbatch;

import static org.junit.Assert.assertEquals;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.migrationbatch.lm.LMMigrationBatchAllDomainComponent;
import com.syratec.sat.migrationbatch.lm.LMMigrationBatchAllDomainSearchItem;
import com.syratec.sat.rest.AuthenticatorTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The Migration Batches screen (migrationBatchesComponent) and a batch's domains. */
public class MigrationBatchesComponentTest {

    @Test
    public void findEditDelete() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "lm" + System.nanoTime();
        JSONObject started = RestFixtures.localMigrationStarted(client, name, "HIGH");
        long domain = started.getLong("domainId");
        long batch = started.getLong("batchId");

        try (ScreenPage page = ScreenPage.signIn()) {
            List<MigrationBatchSearchItem> found = page.request(() -> {
                MigrationBatchesComponent batches = page.component("migrationBatchesComponent");
                batches.getSearchCriteria().setName(name);
                batches.search();
                return new ArrayList<>(batches.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            // Priority and committed count are joined into one string so that a single assert
            // covers both; the batch has one committed domain.
            assertEquals("High 1", found.get(0).getPriority() + " " + found.get(0).getCommittedCount());
            assertEquals(Collections.singletonList(name + " Committed"), page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "total");
                LMMigrationBatchAllDomainComponent units = page.component("lmMigrationBatchAllDomainComponent");
                List<String> result = new ArrayList<>();
                for (LMMigrationBatchAllDomainSearchItem unit : units.getSearchResult().getItems()) {
                    result.add(unit.getDomain().getName() + " " + unit.getMigrationBatchDomainState());
                }
                return result;
            }));

            page.request(() -> ((MigrationBatchesComponent) page.component("migrationBatchesComponent"))
                .beginEditing(String.valueOf(batch)));
            // beginEditing must leave no messages before the save.
            assertEquals("[]", page.messages().toString());
            found = page.request(() -> {
                MigrationBatchesComponent batches = page.component("migrationBatchesComponent");
                batches.getEditingItem().setName(name);
                batches.getEditingItem().setPriority(MigrationBatchPriority.LOW);
                // page.submit hands the editing item to save, and the refreshed search result then
                // shows LOW.
                page.submit(batches.getEditingItem(), batches::save);
                return new ArrayList<>(batches.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            assertEquals("Low 1", found.get(0).getPriority() + " " + found.get(0).getCommittedCount());

            // The migration is canceled over REST, expecting 204, before the batch is removed on
            // the screen.
            assertEquals(204, client.post("/api/rest/domains/" + domain + "/local-migration/" + batch + "/cancel", "").status);
            assertEquals(0, (int) page.request(() -> {
                MigrationBatchesComponent batches = page.component("migrationBatchesComponent");
                batches.remove(String.valueOf(batch));
                // After the removal the search result holds no rows.
                return batches.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
            // Removing the batch leaves the domain itself in place.
            assertEquals(200, client.get("/api/rest/domains/" + domain).status);
        }
    }
}
