/*
 * Logging providers are rows inserted straight into the logging_provider table and read back with
 * a GET by id. Projects are then created over REST under two providers, filtered by provider, and
 * one of them is changed by an arithmetic PATCH.
 */
package com.syratec.sat.rest.loggingproject;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.insert;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Logging projects of the platform's (read-only) logging providers. */
public class LoggingProjectRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void projectsOfProviders() {
        String name = unique("lp");
        long google = insert("INSERT INTO logging_provider (name) VALUES (?)", name + "g");
        long other = insert("INSERT INTO logging_provider (name) VALUES (?)", name + "o");
        // A row inserted by SQL is visible through the REST read.
        assertEquals(name + "g", new JSONObject(client.get("/api/rest/logging-providers/" + google).body).getString("name"));

        // Template slots: %s for the name suffix, %d for rateLimit and %d for the provider id.
        String project = "{\"name\":\"" + name + "%s\",\"accessToken\":\"t\",\"projectId\":\"p\",\"rateLimit\":%d,\"active\":true,"
                + "\"loggingProviderId\":%d}";
        long first = create(client, "/api/rest/logging-projects", String.format(project, "1", 10, google));
        create(client, "/api/rest/logging-projects", String.format(project, "2", 20, other));
        // Only the project of the first provider matches, because the second belongs to the other
        // one.
        JSONArray found = items(client, "/api/rest/logging-projects?loggingProviderId=" + google);
        assertEquals(1, found.length());
        assertEquals(first, found.getJSONObject(0).getLong("id"));
        // The "-" operation subtracts the value from the stored number, so rateLimit 10 minus "3"
        // reads back as 7 in the PATCH response.
        assertEquals(7, new JSONObject(client.patch("/api/rest/logging-projects/" + first, patch("rateLimit", "-", "3")).body)
                .getInt("rateLimit"));
    }
}
