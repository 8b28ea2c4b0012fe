/*
 * Reads the migration config over REST, raises grBatchRetentionSuccessDays by one on the
 * migrationConfigCRUD screen and saves it. It then checks that REST reports the new value and puts
 * the original config back.
 */
package com.syratec.sat.migrationconfig;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** The Migration Config screen (migrationConfigCRUD). */
public class MigrationConfigCRUDTest {

    @Test
    public void savedConfigIsTheMigrationConfig() {
        SatServer.Client client = AuthenticatorTest.admin();
        JSONObject config = new JSONObject(client.get("/api/rest/migration-config").body);
        // Adding one makes the saved value differ from the stored one, so 7 becomes 8, for
        // example.
        int days = config.getInt("grBatchRetentionSuccessDays") + 1;
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> {
                MigrationConfigCRUD screen = page.component("migrationConfigCRUD");
                screen.getConfig().setGrBatchRetentionSuccessDays(days);
                page.submit(screen.getConfig(), screen::save);
            });
            assertEquals("[Migration Config was successfully updated]", page.messages().toString());
        }
        assertEquals(days, new JSONObject(client.get("/api/rest/migration-config").body).getInt("grBatchRetentionSuccessDays"));
        // Restores the config read at the start.
        client.put("/api/rest/migration-config", config.toString());
    }
}
