/*
 * Starts maintenance for a new group over REST and cancels that group in the batch over REST,
 * expecting 204. It then loads the batch's skipped tab through migrationBatchComponent and expects
 * the first listed row to be that group.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.migrationbatch.MigrationBatchComponent;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** A maintenance-mode batch's Skipped tab (mmMigrationBatchSkippedMaintenanceGroupComponent). */
public class MMMigrationBatchSkippedMaintenanceGroupComponentTest {

    @Test
    public void aCanceledGroupIsListedAsSkipped() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = RestFixtures.unique("mm");
        long group = RestFixtures.maintenanceGroup(client, name);
        long batch = RestFixtures.startMaintenance(client, group, name);
        assertEquals(204, client.post("/api/rest/maintenance-groups/" + group + "/cancel/" + batch, "").status);
        try (ScreenPage page = ScreenPage.signIn()) {
            // loadData with "skipped" fills the skipped component, which is read right after in
            // the same request.
            assertEquals(group, (long) page.request(() -> {
                ((MigrationBatchComponent) page.component("migrationBatchComponent")).loadData(batch, "skipped");
                return ((MMMigrationBatchSkippedMaintenanceGroupComponent) page.component(
                    "mmMigrationBatchSkippedMaintenanceGroupComponent")).getSearchResult().getItems().iterator().next()
                    .getMaintenanceGroup().getId();
            }));
        }
    }
}
