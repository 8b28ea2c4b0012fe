/*
 * Runs the domain cleanup three times for a new tenant's domain and checks the message each time.
 * First it is refused because the provider has no host with the data-cleanup role. Then it is
 * refused because cleanup is disabled for the domain. Finally it succeeds once REST has enabled it
 * in the domain's retention settings.
 */
package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** The domain screen's "run retention data cleanup" (006_domain's DomainCleanupExecutor). */
public class DomainCleanupExecutorTest {

    @Test
    public void cleanupRunsOnTheProvidersCleanupHostOnceEnabled() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "c" + System.nanoTime();
        JSONObject tenant = RestFixtures.tenant(client, name);
        long domainId = tenant.getLong("domainId");
        try (ScreenPage page = ScreenPage.signIn()) {
            assertEquals("[Can't perform retention data cleanup operation. Provider \"" + name
                    + "\" does not have hosts with DATA_CLEANUP role]", cleanup(page, domainId));

            RestFixtures.host(client, name + "dc", tenant.getLong("providerId"), "dataCleanup");
            assertEquals("[Cleanup for Domain " + domainId + " is disabled]", cleanup(page, domainId));

            String path = "/api/rest/domains/" + domainId + "/retention";
            // Reads the retention settings, sets enableVCCDataCleanupService to true and puts the
            // whole object back, so the other fields keep their values.
            client.put(path, new JSONObject(client.get(path).body).put("enableVCCDataCleanupService", true).toString());
            assertEquals("[Retention data cleanup operation successfully performed.]", cleanup(page, domainId));
        }
    }

    private static String cleanup(ScreenPage page, long domainId) {
        // Schedules the cleanup in one request, then returns the collected messages as a string
        // such as "[Cleanup for Domain 42 is disabled]".
        page.request(() -> page.<DomainCleanupExecutor>component("domainCleanupExecutor").scheduleCleanupForDomain(domainId));
        return page.messages().toString();
    }
}
