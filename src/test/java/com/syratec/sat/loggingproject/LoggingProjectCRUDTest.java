/*
 * Inserts a logging provider row directly, runs the Logging Projects screen through a create,
 * find, edit and delete cycle for a project tied to that provider, and then deletes the provider.
 */
package com.syratec.sat.loggingproject;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Logging Projects screen (loggingProjectCRUD: each change also notifies the Freedom services). */
public class LoggingProjectCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "lp" + System.nanoTime();
        long provider = RestFixtures.insert("INSERT INTO logging_provider (name) VALUES (?)", name);
        ScreenCycle.of("loggingProjectCRUD", LoggingProjectCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setAccessToken("t");
                item.setProjectId("p");
                item.setRateLimit(10);
                item.setActive(true);
                // Links the project to the provider by id. The edited row reads the provider's
                // name, which equals the project name here.
                item.getLoggingProvider().setId(provider);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setProxyURL("http://proxy"), row -> row.getLoggingProviderName() + " " + row.getProxyUrl(),
                name + " http://proxy")
            .notices("Freedom services have been successfully notified about changes.")
            .run();
        // RestFixtures.insert runs this DELETE too, after the cycle has already removed the
        // project that used the provider.
        RestFixtures.insert("DELETE FROM logging_provider WHERE id = ?", provider);
    }
}
