/*
 * Builds a maintenance group and starts its maintenance over REST, which yields a batch.
 * migrationBatchComponent.loadData is then called with a tab name to fill the matching tab
 * component read next. The first test lists the group on the committed tab and tries a remove with
 * nothing selected. It then selects the row through the shared selector component and removes it,
 * which leaves the group IDLE. The second test puts the group in progress directly in the database
 * and cancels it.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.migrationbatch.MigrationBatchComponent;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.seam.Selector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A maintenance-mode batch's details (migrationBatchComponent): its committed groups listed and removed; a
 * group in progress canceled.
 */
public class MMMigrationBatchMaintenanceGroupComponentTest {

    @Test
    public void committedGroupIsListedThenRemovedFromTheBatch() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "mm" + System.nanoTime();
        long group = RestFixtures.maintenanceGroup(client, name);
        long batch = RestFixtures.startMaintenance(client, group, name);

        try (ScreenPage page = ScreenPage.signIn()) {
            List<Long> listed = page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "committed");
                List<Long> groups = new ArrayList<>();
                for (MMMigrationBatchCommittedMaintenanceGroupSearchItem item
                        : committed(page).getSearchResult().getItems()) {
                    groups.add(item.getMaintenanceGroup().getId());
                }
                return groups;
            });
            assertEquals(Collections.singletonList(group), listed);

            // With nothing chosen in the selector, the remove only adds a prompt message.
            page.request(() -> committed(page).removeMaintenanceGroupsFromBatch());
            assertEquals("[Select Maintenance Group(s) to perform action on]", page.messages().toString());
            page.request(() -> {
                // The selector gets the row's own id, not the group's id, and the remove acts on
                // that selection.
                MMMigrationBatchCommittedMaintenanceGroupComponent committed = committed(page);
                ((Selector<Long>) page.component("selector")).setSelected(Collections.singleton(
                        committed.getSearchResult().getItems().iterator().next().getId()));
                committed.removeMaintenanceGroupsFromBatch();
            });
            assertEquals("[]", page.messages().toString());
            // Reloading the total tab shows the batch empty after the removal.
            assertEquals(0, (int) page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "total");
                return ((MMMigrationBatchAllMaintenanceGroupComponent) page.component(
                        "mmMigrationBatchAllMaintenanceGroupComponent")).getSearchResult().getRowCount();
            }));
        }
        // Outside the screen session, REST reports the group back in the IDLE state.
        assertEquals("IDLE", new JSONObject(client.get("/api/rest/maintenance-groups/" + group + "/state").body).getString("state"));
    }

    @Test
    public void aGroupInProgressIsCanceled() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = RestFixtures.unique("mm");
        long group = RestFixtures.maintenanceGroup(client, name);
        long batch = RestFixtures.startMaintenance(client, group, name);
        // the HA manager (outside SAT) begins the group's switchover
        RestFixtures.insert("UPDATE migration_batch_maintenance_group SET migration_batch_maintenance_group_state = 1"
            + " WHERE migration_batch_fk = ?", batch);
        // loadData with "inprogress" fills the in-progress component, and the group shows there
        // only because of the state update above.
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "inprogress"));
            assertEquals(0, (int) page.request(() -> {
                MMMigrationBatchInProgressMaintenanceGroupComponent inProgress = page.component(
                    "mmMigrationBatchInProgressMaintenanceGroupComponent");
                MMMigrationBatchInProgressMaintenanceGroupSearchItem item = inProgress.getSearchResult().getItems().iterator().next();
                // The listed row must belong to the group started above.
                assertEquals(group, (long) item.getMaintenanceGroup().getId());
                ((Selector<Long>) page.component("selector")).setSelected(Collections.singleton(item.getId()));
                inProgress.cancelMaintenanceGroupMigration();
                // After the cancel, no rows remain in progress.
                return inProgress.getSearchResult().getRowCount();
            }));
            assertEquals("[]", page.messages().toString());
        }
    }

    /**
     * Looks up the committed-tab component of the current request, so call it inside page.request
     * after loadData has filled it.
     */
    private static MMMigrationBatchCommittedMaintenanceGroupComponent committed(ScreenPage page) {
        return page.component("mmMigrationBatchCommittedMaintenanceGroupComponent");
    }
}
