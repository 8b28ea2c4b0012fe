/*
 * Runs a create, search, edit and delete cycle on the SIP Registrations screen for one
 * registration tied to a freshly created provider.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.host.HostCRUDTest;

import org.junit.Test;

/** The SIP Registrations screen (sipRegistrationCRUD). */
public class SipRegistrationCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        // The nanoTime suffix gives each run its own name, so rows left by earlier runs don't
        // match the search.
        String name = "sr" + System.nanoTime();
        // The provider is created from the same name, which is why the edited row is expected to
        // read that name followed by the new expiry, for example "sr123 600".
        long provider = HostCRUDTest.provider(name);
        ScreenCycle.of("sipRegistrationCRUD", SipRegistrationCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setAor("sip:" + name + "@example.com");
                item.setRegistrar("registrar.example.com");
                item.setPrimaryContact("sip:contact@10.0.0.1");
                item.setFive9ProviderId(provider);
            })
            .search(criteria -> criteria.setFive9ProviderId(provider))
            .edit(item -> item.setExpires(600), row -> row.getFive9ProviderName() + " " + row.getExpires(), name + " 600")
            .notices("Notification about changes in SIP Registration has been sent to appropriate services.")
            .run();
    }
}
