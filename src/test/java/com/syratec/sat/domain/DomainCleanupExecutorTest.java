package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.Platform;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import java.util.List;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** A domain's retention data cleanup, asked of the data cleanup hosts of its provider (issue 6). */
public class DomainCleanupExecutorTest {

    @Test
    public void cleanupRunsOnlyForADomainWithCleanupOn() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "dc" + System.nanoTime();
        long provider = Platform.provider(client, name);
        Platform.host(client, provider, name + "core", "core");
        Platform.host(client, provider, name + "clean", "dataCleanup");
        long off = Platform.domain(name + "off", name + "core", 0);
        long on = Platform.domain(name + "on", name + "core", 1L << 54);

        assertEquals("[Cleanup for Domain " + off + " is disabled]", cleanup(off).toString());
        assertEquals("[" + DomainCleanupExecutor.MSG_CLEANUP_SUCCESS + "]", cleanup(on).toString());
    }

    private static List<String> cleanup(long domainId) {
        Lifecycle.beginCall();
        try {
            ((DomainCleanupExecutor) Component.getInstance("domainCleanupExecutor")).scheduleCleanupForDomain(domainId);
            return Platform.messages();
        } finally {
            Lifecycle.endCall();
        }
    }
}
