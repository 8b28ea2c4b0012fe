/*
 * Tests the REST resources under domains, using two tenants created once for the whole class.
 * twoDomains builds a service center and a provider, then gives each tenant its own core host. The
 * static fields it sets are shared by every test. These fields are the client, the unique prefix
 * p, the center, the first core host, the first tenant's full JSON and the second tenant's domain
 * id. The tests cover domain types, locales, NAS and replication links, retention, the Verint
 * settings and users. They also check that custom schedule items can be changed only through their
 * own domain's path.
 */
package com.syratec.sat.rest.domain;

import static com.syratec.sat.rest.RestFixtures.batch;
import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.host;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.nas;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.provider;
import static com.syratec.sat.rest.RestFixtures.serviceCenter;
import static com.syratec.sat.rest.RestFixtures.tenant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Domains (made by creating tenants) with their types, locales, NASes, replications, retention, Verint and users. */
public class DomainRestCRUDTest {
    /**
     * Set once by twoDomains and then only read by the tests.
     */
    private static SatServer.Client client;
    private static String p;
    private static long center;
    private static long coreHost;
    private static JSONObject first;
    private static long second;

    @BeforeClass
    public static void twoDomains() {
        client = AuthenticatorTest.admin();
        // Every name in the class starts with this prefix, so each run's objects can be told apart
        // from earlier ones.
        p = "d" + System.nanoTime();
        center = serviceCenter(client, p);
        long provider = provider(client, p, center);
        coreHost = host(client, p + "c", provider, "core");
        first = tenant(client, p + "1", provider, coreHost, center);
        // The second tenant gets a core host of its own, so filtering by coreHost finds only the
        // first domain.
        second = tenant(client, p + "2", provider, host(client, p + "c2", provider, "core"), center).getLong("domainId");
    }

    @Test
    public void domainsAndTheirTypes() {
        String domain = "/api/rest/domains/" + first.getLong("domainId");
        assertEquals(first.getLong("domainId"), items(client, "/api/rest/domains?pdcCoreHostId=" + coreHost).getJSONObject(0).getLong("id"));
        assertEquals("n", new JSONObject(client.patch(domain, patch("notes", "=", "n")).body).getString("notes"));

        long type = create(client, "/api/rest/domains/types", new JSONObject().put("name", p + "a"));
        create(client, "/api/rest/domains/types", new JSONObject().put("name", p + "b"));
        // %25 is the URL-encoded % wildcard, and ordering by name puts type "a" ahead of type "b".
        assertEquals(type, items(client, "/api/rest/domains/types?order_by=name&name=" + p + "%25").getJSONObject(0).getLong("id"));
        // The full domain is read and only domainTypeId is changed before it is PUT back.
        JSONObject read = new JSONObject(client.get(domain).body).put("domainTypeId", type);
        assertEquals(type, new JSONObject(client.put(domain, read.toString()).body).getLong("domainTypeId"));
    }

    @Test
    public void localesNasesAndReplications() {
        long domain = first.getLong("domainId");
        assertEquals(200, client.post("/api/rest/domain-locales", "{\"domainId\":" + domain + ",\"localeId\":\"en-US\"}").status);
        // Two locales after adding en-US means the domain already had one other locale.
        assertEquals(2, items(client, "/api/rest/domain-locales?domainId=" + domain).length());
        client.put("/api/rest/domains/" + domain + "/default-locale", "{\"id\":" + domain + ",\"localeId\":\"en-US\"}");
        assertEquals("en-US", new JSONObject(client.get("/api/rest/domains/" + domain + "/default-locale").body).get("localeId"));

        long a = nas(client, p + "na", center, "nasForRecordings");
        long b = nas(client, p + "nb", center, "nasForRecordings");
        assertEquals(200, client.post("/api/rest/domain-nases", new JSONObject().put("domainId", domain).put("nasId", a).toString()).status);
        assertEquals(a, items(client, "/api/rest/domain-nases?domainId=" + domain).getJSONObject(0).getLong("nasId"));
        // The replication runs from NAS a to NAS b, and it is then linked to the second domain,
        // not the first.
        long replication = create(client, "/api/rest/file-replications", new JSONObject().put("fromNasId", a).put("toNasId", b)
                .put("enabled", true).put("bdcReplication", false));
        JSONObject relation = new JSONObject().put("domainId", second).put("fileReplicationId", replication);
        client.post("/api/rest/domain-file-replications", relation.toString());
        assertEquals(second, items(client, "/api/rest/domain-file-replications?fileReplicationId=" + replication)
                .getJSONObject(0).getLong("domainId"));
    }

    @Test
    public void retentionVerintAndUsers() throws Exception {
        String domain = "/api/rest/domains/" + first.getLong("domainId");
        JSONObject retention = new JSONObject(client.get(domain + "/retention").body).put("enableDataPurge", true);
        assertTrue(new JSONObject(client.put(domain + "/retention", retention.toString()).body).getBoolean("enableDataPurge"));
        client.put(domain + "/retention/periods/CALL_LOGS", "{\"retentionPeriodDays\":100}");
        assertEquals(100, new JSONObject(client.get(domain + "/retention/periods/CALL_LOGS").body).getInt("retentionPeriodDays"));
        String item = "{\"domainId\":" + first.getLong("domainId") + ",\"day\":\"MONDAY\",\"hour\":3}";
        JSONObject[] hours = new JSONObject[4]; // a custom schedule has at least four hours a week
        for (int h = 0; h < hours.length; h++) {
            hours[h] = new JSONObject(item).put("hour", 3 + h);
        }
        // Creates Monday hours 3 to 6 in one batch, which meets the four-hour minimum.
        assertEquals(200, client.put(domain + "/retention/custom-schedule-items/batch",
                batch("CREATE", hours)).status);

        JSONObject verint = new JSONObject(client.get(domain + "/verint").body).put("timeZoneId", "Europe/Berlin");
        assertEquals("Europe/Berlin", new JSONObject(client.put(domain + "/verint", verint.toString()).body).get("timeZoneId"));
        // The time zone lookup needs the slash encoded as %2F, and its label ends in ")
        // Europe/Berlin".
        assertTrue(client.get("/api/rest/domains/verint/timezones/Europe%2FBerlin").body.contains(") Europe/Berlin\""));

        // The user is found by its name, which starts with the first tenant's name.
        long user = LocalHomes.getUserMainHome(false).findByName(p + "1adm").getId();
        JSONObject migrated = new JSONObject().put("id", user).put("phoenixMigrationState", "MIGRATED");
        assertEquals("MIGRATED", new JSONObject(client.put(domain + "/users/" + user, migrated.toString()).body)
                .getString("phoenixMigrationState"));
        // Reading the first domain's user through the second domain's path gives 400.
        assertEquals(400, client.get("/api/rest/domains/" + second + "/users/" + user).status);
    }

    @Test
    public void customScheduleItemsChangeOnlyUnderTheirDomainsPath() {
        long domain = first.getLong("domainId");
        String items = "/api/rest/domains/" + domain + "/retention/custom-schedule-items";
        String elsewhere = "/api/rest/domains/" + second + "/retention/custom-schedule-items";
        // Five Tuesday hours, 1 to 5, all belonging to the first domain.
        JSONObject[] hours = new JSONObject[5];
        for (int h = 0; h < hours.length; h++) {
            hours[h] = new JSONObject().put("domainId", domain).put("day", "TUESDAY").put("hour", 1 + h);
        }
        // A batch sent under the second domain's path is refused with 400, and the next line shows
        // that nothing was created.
        assertEquals(400, client.put(elsewhere + "/batch", batch("CREATE", hours)).status);
        assertEquals(0, items(client, items + "?dayOfWeek=TUESDAY").length());

        assertEquals(200, client.put(items + "/batch", batch("CREATE", hours)).status);
        // Item ids join the domain, day and hour, so a domain with id 42 gives "42_TUESDAY_1".
        String id = domain + "_TUESDAY_1";
        assertEquals(400, client.delete(elsewhere + "/" + id).status);
        assertEquals(400, client.put(elsewhere + "/batch", batch("DELETE", new JSONObject().put("id", id))).status);
        // Neither the single delete nor the batch delete through the other path removed anything,
        // so all five hours remain.
        assertEquals(5, items(client, items + "?dayOfWeek=TUESDAY").length());
    }
}
