package com.syratec.sat.rest;

import static org.junit.Assert.assertEquals;

import com.syratec.cc.Version;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.SatServer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.rest.nas.NASFlagsRestItem;
import com.syratec.sat.rest.server.HostRolesRestItem;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/** Steps the REST tests share: items made through the served resources, and the rows no resource makes. */
public final class RestFixtures {

    /**
     * only static steps, so no instances
     */
    private RestFixtures() {
    }

    /** POSTs the item, expects 200 and gives the new item's id */
    public static long create(SatServer.Client client, String path, JSONObject item) {
        return create(client, path, item.toString());
    }

    /** the items a select answers with (expects 200) */
    public static JSONArray items(SatServer.Client client, String path) {
        // the client keeps the status and body of its last call, read right after it
        client.get(path);
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body).getJSONArray("items");
    }

    /** a batch of one action per item, e.g. batch("DELETE", {"id":1}) */
    public static String batch(String action, JSONObject... items) {
        // e.g. batch("DELETE", {"id":1}) gives {"items":[{"action":"DELETE","item":{"id":1}}]}
        JSONArray all = new JSONArray();
        for (JSONObject item : items) {
            all.put(new JSONObject().put("action", action).put("item", item));
        }
        return new JSONObject().put("items", all).toString();
    }

    /** a patch setting (operator "=") or changing ("+", "-") one field */
    public static String patch(String field, String operator, String value) {
        // e.g. patch("balance", "+", "5") gives
        // {"fields":[{"fieldName":"balance","operator":"+","value":"5"}]}
        return new JSONObject().put("fields", new JSONArray().put(
                new JSONObject().put("fieldName", field).put("operator", operator).put("value", value))).toString();
    }

    /** rows of a table the platform's installation fills and no SAT resource writes (app database); the last id */
    public static long insert(String sql, Object... args) {
        try (Connection c = DbSettings.dataSource(DbSettings.appDb()).getConnection();
             PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            // JDBC parameters count from 1; args fill the "?" marks in order
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
            // 0 when the statement yields no key; with several keys the last one is given
            long id = 0;
            try (ResultSet keys = ps.getGeneratedKeys()) {
                while (keys.next()) {
                    id = keys.getLong(1);
                }
            }
            return id;
        } catch (SQLException e) {
            // wrapped unchecked, so callers need not declare SQLException
            throw new IllegalStateException(e);
        }
    }

    /** a service center (data center) of a new region */
    public static long serviceCenter(SatServer.Client client, String name) {
        // the region is named name + "r", so region and service center names differ
        long region = create(client, "/api/rest/regions", new JSONObject().put("name", name + "r").put("usa", true));
        return create(client, "/api/rest/service-centers", new JSONObject().put("name", name).put("type", "DATACENTER")
                .put("regionId", region).put("rtcpxrConfig", false).put("rtcpxrPeriod", 60)
                .put("sccAdminServerUrl", "http://scc").put("sccAuthorizationToken", "t"));
    }

    /** a provider of this SAT version in the service center */
    public static long provider(SatServer.Client client, String name, long serviceCenter) {
        // the software version is this build's Version.VERSION_ID, so the provider is of the
        // running SAT version
        return create(client, "/api/rest/providers", new JSONObject().put("name", name).put("dataCenterId", serviceCenter)
                .put("softwareVersion", Version.VERSION_ID).put("sipRealm", "r").put("host", "h").put("recordingURL", "http://r")
                .put("reportingURL", "http://r").put("acceptURL", "http://a").put("billingURL", "http://b")
                .put("sococareURL", "http://s").put("maxTtsLicenses", 1).put("maxTtsFileLicenses", 1)
                .put("maxRecognizerLicenses", 1).put("ttsLoadBalancingMode", false)
                .put("minRegExpirationTimeout", 60).put("maxRegExpirationTimeout", 3600));
    }

    /** a host of the provider with the given roles (HostRolesRestItem's names), e.g. "core" */
    public static long host(SatServer.Client client, String name, long provider, String... roles) {
        return create(client, "/api/rest/hosts", new JSONObject().put("name", name).put("providerId", String.valueOf(provider))
                .put("flags", new JSONObject().put("disableAuditEvents", false)).put("roles", flags(HostRolesRestItem.class, roles)));
    }

    /** a NAS of the service center with one use, e.g. "nasForRecordings" */
    public static long nas(SatServer.Client client, String name, long serviceCenter, String use) {
        return create(client, "/api/rest/nases", new JSONObject().put("name", name).put("dataCenterId", serviceCenter)
                .put("ip", "10.0.0.9").put("mountPoint", "/mnt/" + name).put("rootPath", "/r").put("nfsVersion", 3)
                .put("authType", 0).put("uid", 1).put("gid", 1).put("nasType", "FTP").put("flags", flags(NASFlagsRestItem.class, use)));
    }

    /** a new tenant (and so a new domain, with its administrator name + "adm") on a core host of the provider */
    public static JSONObject tenant(SatServer.Client client, String name, long provider, long coreHost, long serviceCenter) {
        long ratePlan = create(client, "/api/rest/rate-plans",
                new JSONObject().put("name", name + "rp").put("minBalance", 1).put("dnisDialPlan", false));
        long profile = create(client, "/api/rest/account-profiles", new JSONObject().put("name", name + "ap")
                .put("costPerAgent", 1).put("decimals", 2).put("costPerInboundLine", 1).put("maxBalance", 100)
                .put("pdcRatePlanId", ratePlan));
        // "7" and the name's last six characters, e.g. "tn123456789012" gives "7789012"; a name
        // shorter than six characters throws StringIndexOutOfBoundsException
        String countryCode = "7" + name.substring(name.length() - 6);
        // the answer is not checked; the tenant names the code through countryCodeId
        client.post("/api/rest/country-codes", new JSONObject().put("countryName", name).put("countryCode", countryCode)
                .put("internationalDialingPrefix", "00").put("localizationAllowed", true).toString());
        // the two NASes are made inline, one for each use, in the same service center as the
        // tenant
        client.post("/api/rest/tenants", new JSONObject().put("providerId", provider)
                .put("tenantName", name).put("accountNumber", name).put("accountProfileId", profile)
                .put("contact", new JSONObject().put("name", "c").put("phone", "5551234").put("email", "a@b.c"))
                .put("adminLogin", name + "adm").put("adminFullName", "Admin").put("adminPassword", "Passw0rd!")
                .put("pdcCoreHostId", coreHost)
                .put("pdcRecordingsNasId", nas(client, name + "rn", serviceCenter, "nasForRecordings"))
                .put("pdcPromptsNasId", nas(client, name + "pn", serviceCenter, "nasForPrompts"))
                .put("internationalNumberFormatEnabled", false).put("countryCodeId", countryCode)
                .put("tcpaModeEnabled", false).put("utf8StorageEnabled", true).put("encryptedVcc", false)
                .put("localeId", "de-DE").toString());
        assertEquals(client.body, 200, client.status);
        // the tenant as the resource answers it; callers read "id" and "name" from it
        return new JSONObject(client.body);
    }

    /**
     * every Boolean field of the class becomes a key, true only when named in on; names that match
     * no field are ignored, and primitive boolean fields are left out, e.g.
     * flags(HostRolesRestItem.class, "core") sets "core" true and the rest false
     */
    public static JSONObject flags(Class<?> flagsItem, String... on) {
        JSONObject flags = new JSONObject();
        for (Field f : flagsItem.getDeclaredFields()) {
            if (f.getType() == Boolean.class) {
                flags.put(f.getName(), Arrays.asList(on).contains(f.getName()));
            }
        }
        return flags;
    }

    /** POSTs json to path and gives the id of what was created */
    public static long create(SatServer.Client client, String path, String json) {
        client.post(path, json);
        assertEquals(client.body, 200, client.status);
        // the new item's id is read from the answer body
        return new JSONObject(client.body).getLong("id");
    }

    /**
     * e.g. unique("tn") gives "tn" followed by the System.nanoTime digits
     */
    public static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** a data center: a service center of a new region */
    public static long dataCenter(SatServer.Client client) {
        return serviceCenter(client, unique("dc"));
    }

    /** a provider in a new data center */
    public static long provider(SatServer.Client client) {
        return provider(client, unique("pv"), dataCenter(client));
    }

    public static long coreHost(SatServer.Client client, long providerId) {
        return host(client, unique("h"), providerId, "core");
    }

    /**
     * a new tenant named name (and so a new domain, with its administrator name + "adm") on a new core host (name + "c")
     * of a new provider named name in a new service center; with the provider's id as "providerId"
     */
    public static JSONObject tenant(SatServer.Client client, String name) {
        long center = serviceCenter(client, name);
        long provider = provider(client, name, center);
        // the core host named name + "c" is made first, since the tenant is placed on it;
        // "providerId" is added to the answer for callers
        return tenant(client, name, provider, host(client, name + "c", provider, "core"), center).put("providerId", provider);
    }

    /** a Freedom farm, as the Freedom platform registers it */
    public static long farm(String name) {
        return insert("INSERT INTO farm (name, type) VALUES (?, 1)", name);
    }

    /** a domain without a tenant, as the platform's installation makes one, served by a core host, with the given flags */
    public static long domain(String name, String coreHostName, long flags) throws Exception {
        // the core host is found by name, so it must exist before this call
        try (Transaction tx = TransactionUtils.beginNewTransaction()) {
            DomainLocal domain = LocalHomes.getDomainHome(true).create(name, null);
            domain.setDomainHost(LocalHomes.getDomainHostHome(true).findByHostName(coreHostName));
            domain.setFlags(flags);
            tx.commit();
            return domain.getId();
        }
    }

    /** a maintenance group of two new core hosts of a new provider (name + "a" its primary, name + "b") and two new farms */
    public static long maintenanceGroup(SatServer.Client client, String name) {
        long provider = provider(client);
        long primary = host(client, name + "a", provider, "core");
        long maintenance = host(client, name + "b", provider, "core");
        // the farms are named like the hosts: name + "a" with the primary, name + "b" with the
        // maintenance one
        return create(client, "/api/rest/maintenance-groups", new JSONObject().put("primaryHostId", primary)
                .put("maintenanceHostId", maintenance).put("primaryFarmId", farm(name + "a"))
                .put("maintenanceFarmId", farm(name + "b")));
    }

    /** a new maintenance-mode batch named name (priority LOW) with the group started in it (expects 204); the batch's id */
    public static long startMaintenance(SatServer.Client client, long group, String name) {
        long batch = create(client, "/api/rest/migration-batches/mm", new JSONObject().put("name", name).put("priority", "LOW"));
        // times in seconds: 600 s of announcement, at most 300 s of switchover; the start answers
        // 204
        client.post("/api/rest/maintenance-groups/" + group + "/start/" + batch, "{\"announcementTimeSec\":600,\"maxSwitchoverTimeSec\":300}");
        assertEquals(client.body, 204, client.status);
        return batch;
    }

    /**
     * a domain (name) on a new core host name + "a" of a new provider, started (expects 204) in a new local-migration batch
     * (name, the priority) to move to the provider's core host name + "b"; "domainId", "batchId" and "targetHostId"
     */
    public static JSONObject localMigrationStarted(SatServer.Client client, String name, String priority) throws Exception {
        long provider = provider(client);
        // the source host must exist before domain(), which finds it by the name name + "a"
        host(client, name + "a", provider, "core");
        long target = host(client, name + "b", provider, "core");
        long domain = domain(name, name + "a", 0);
        long batch = create(client, "/api/rest/migration-batches/lm", new JSONObject().put("name", name).put("priority", priority));
        // the NAS timeout is in minutes (10), the other times in seconds
        client.post("/api/rest/domains/" + domain + "/local-migration/" + batch + "/start", "{\"primaryDataCenterTargetHostId\":"
                + target + ",\"nasMigrationTimeoutMins\":10,\"announcementTimeSec\":60,\"maxSwitchoverTimeSec\":300}");
        assertEquals(client.body, 204, client.status);
        return new JSONObject().put("domainId", domain).put("batchId", batch).put("targetHostId", target);
    }
}
