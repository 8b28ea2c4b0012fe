package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.SignedInCall;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.partition.Tenants;

import java.util.List;

import org.jboss.seam.Component;
import org.json.JSONObject;
import org.junit.Test;

/** The domain screen's "run retention data cleanup" (006_domain's DomainCleanupExecutor, issue 8). */
public class DomainCleanupExecutorTest {

    @Test
    public void cleanupRunsOnTheProvidersCleanupHostOnceEnabled() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "c" + System.nanoTime();
        JSONObject tenant = Tenants.create(client, name);
        long domainId = tenant.getLong("domainId");
        assertEquals("[Can't perform retention data cleanup operation. Provider \"" + name
                + "\" does not have hosts with DATA_CLEANUP role]", cleanup(domainId).toString());

        Tenants.host(client, name, tenant.getLong("providerId"), "dataCleanup");
        assertEquals("[Cleanup for Domain " + domainId + " is disabled]", cleanup(domainId).toString());

        String path = "/api/rest/domains/" + domainId + "/retention";
        client.put(path, new JSONObject(client.get(path).body).put("enableVCCDataCleanupService", true).toString());
        assertEquals("[Retention data cleanup operation successfully performed.]", cleanup(domainId).toString());
    }

    private static List<String> cleanup(long domainId) throws Exception {
        return SignedInCall.run(() -> {
            ((DomainCleanupExecutor) Component.getInstance("domainCleanupExecutor")).scheduleCleanupForDomain(domainId);
            return SignedInCall.messages();
        });
    }
}
