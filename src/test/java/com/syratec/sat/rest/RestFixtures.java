package com.syratec.sat.rest;

import static org.junit.Assert.assertEquals;

import com.syratec.cc.Version;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.sat.SatServer;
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

    private RestFixtures() {
    }

    /** POSTs the item, expects 200 and gives the new item's id */
    public static long create(SatServer.Client client, String path, JSONObject item) {
        client.post(path, item.toString());
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body).getLong("id");
    }

    /** the items a select answers with (expects 200) */
    public static JSONArray items(SatServer.Client client, String path) {
        client.get(path);
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body).getJSONArray("items");
    }

    /** a batch of one action per item, e.g. batch("DELETE", {"id":1}) */
    public static String batch(String action, JSONObject... items) {
        JSONArray all = new JSONArray();
        for (JSONObject item : items) {
            all.put(new JSONObject().put("action", action).put("item", item));
        }
        return new JSONObject().put("items", all).toString();
    }

    /** a patch setting (operator "=") or changing ("+", "-") one field */
    public static String patch(String field, String operator, String value) {
        return new JSONObject().put("fields", new JSONArray().put(
                new JSONObject().put("fieldName", field).put("operator", operator).put("value", value))).toString();
    }

    /** rows of a table the platform's installation fills and no SAT resource writes (app database); the last id */
    public static long insert(String sql, Object... args) {
        try (Connection c = DbSettings.dataSource(DbSettings.appDb()).getConnection();
             PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
            long id = 0;
            try (ResultSet keys = ps.getGeneratedKeys()) {
                while (keys.next()) {
                    id = keys.getLong(1);
                }
            }
            return id;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a service center (data center) of a new region */
    public static long serviceCenter(SatServer.Client client, String name) {
        long region = create(client, "/api/rest/regions", new JSONObject().put("name", name + "r").put("usa", true));
        return create(client, "/api/rest/service-centers", new JSONObject().put("name", name).put("type", "DATACENTER")
                .put("regionId", region).put("rtcpxrConfig", false).put("rtcpxrPeriod", 60)
                .put("sccAdminServerUrl", "http://scc").put("sccAuthorizationToken", "t"));
    }

    public static long provider(SatServer.Client client, String name, long serviceCenter) {
        return create(client, "/api/rest/providers", new JSONObject().put("name", name).put("dataCenterId", serviceCenter)
                .put("softwareVersion", "12.0.0").put("sipRealm", "r").put("host", "h").put("recordingURL", "http://r")
                .put("reportingURL", "http://r").put("acceptURL", "http://a").put("billingURL", "http://b")
                .put("sococareURL", "http://s").put("maxTtsLicenses", 1).put("maxTtsFileLicenses", 1)
                .put("maxRecognizerLicenses", 1).put("ttsLoadBalancingMode", false)
                .put("minRegExpirationTimeout", 60).put("maxRegExpirationTimeout", 3600));
    }

    /** a host of the provider with one role, e.g. "core" */
    public static long host(SatServer.Client client, String name, long provider, String role) {
        return create(client, "/api/rest/hosts", new JSONObject().put("name", name).put("providerId", String.valueOf(provider))
                .put("flags", new JSONObject().put("disableAuditEvents", false)).put("roles", flags(HostRolesRestItem.class, role)));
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
        String countryCode = "7" + name.substring(name.length() - 6);
        client.post("/api/rest/country-codes", new JSONObject().put("countryName", name).put("countryCode", countryCode)
                .put("internationalDialingPrefix", "00").put("localizationAllowed", true).toString());
        client.post("/api/rest/tenants", new JSONObject().put("providerId", provider)
                .put("tenantName", name).put("accountNumber", name).put("accountProfileId", profile)
                .put("contact", new JSONObject().put("phone", "5551234").put("email", "a@b.c"))
                .put("adminLogin", name + "adm").put("adminFullName", "Admin").put("adminPassword", "Passw0rd!")
                .put("pdcCoreHostId", coreHost)
                .put("pdcRecordingsNasId", nas(client, name + "rn", serviceCenter, "nasForRecordings"))
                .put("pdcPromptsNasId", nas(client, name + "pn", serviceCenter, "nasForPrompts"))
                .put("internationalNumberFormatEnabled", false).put("countryCodeId", countryCode)
                .put("tcpaModeEnabled", false).put("utf8StorageEnabled", true).put("encryptedVcc", false)
                .put("localeId", "de-DE").toString());
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body);
    }

    public static JSONObject flags(Class<?> flagsItem, String... on) {
        JSONObject flags = new JSONObject();
        for (Field f : flagsItem.getDeclaredFields()) {
            if (f.getType() == Boolean.class) {
                flags.put(f.getName(), Arrays.asList(on).contains(f.getName()));
            }
        }
        return flags;
    }

    /** the roles of a host, all off but "core" */
    public static final String CORE_ROLES = "\"roles\":" + flags(HostRolesRestItem.class, "core");

    /** POSTs json to path and gives the id of what was created */
    public static long create(SatServer.Client client, String path, String json) {
        client.post(path, json);
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body).getLong("id");
    }

    public static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** a data center (in a new region) */
    public static long dataCenter(SatServer.Client client) {
        long region = create(client, "/api/rest/regions", "{\"name\":\"" + unique("rg") + "\",\"usa\":true}");
        return create(client, "/api/rest/service-centers", "{\"name\":\"" + unique("dc") + "\",\"type\":\"DATACENTER\","
                + "\"regionId\":" + region + ",\"sccAdminServerUrl\":\"http://scc\",\"rtcpxrConfig\":false}");
    }

    /** a provider of this SAT version in a new data center */
    public static long provider(SatServer.Client client) {
        return create(client, "/api/rest/providers", "{\"name\":\"" + unique("pv") + "\",\"dataCenterId\":"
                + dataCenter(client) + ",\"softwareVersion\":\"" + Version.VERSION_ID + "\",\"maxTtsLicenses\":1,"
                + "\"maxTtsFileLicenses\":1,\"maxRecognizerLicenses\":1,\"ttsLoadBalancingMode\":false}");
    }

    public static long coreHost(SatServer.Client client, long providerId) {
        return create(client, "/api/rest/hosts", "{\"name\":\"" + unique("h") + "\",\"providerId\":\"" + providerId
                + "\",\"flags\":{\"disableAuditEvents\":false}," + CORE_ROLES + "}");
    }

    /** a new tenant (with its domain, on a new core host of a new provider), with the provider's id as "providerId" */
    public static JSONObject tenant(SatServer.Client client) {
        long provider = provider(client);
        long host = coreHost(client, provider);
        String name = unique("tn");
        long nas = create(client, "/api/rest/nases", "{\"name\":\"" + name + "\",\"ip\":\"10.0.0.1\",\"mountPoint\":\"/m\","
                + "\"rootPath\":\"/r\",\"nfsVersion\":3,\"authType\":0,\"uid\":1,\"gid\":1,\"nasType\":\"FTP\"}");
        long ratePlan = create(client, "/api/rest/rate-plans", "{\"name\":\"" + name + "\",\"minBalance\":0,\"dnisDialPlan\":false}");
        long profile = create(client, "/api/rest/account-profiles", "{\"name\":\"" + name + "\",\"costPerAgent\":1,"
                + "\"decimals\":2,\"costPerInboundLine\":1,\"maxBalance\":100,\"pdcRatePlanId\":" + ratePlan + "}");
        String country = String.valueOf(System.nanoTime());
        client.post("/api/rest/country-codes", "{\"countryName\":\"C" + country + "\",\"countryCode\":\"" + country
                + "\",\"internationalDialingPrefix\":\"00\",\"localizationAllowed\":true}");
        client.post("/api/rest/tenants", "{\"providerId\":" + provider + ",\"tenantName\":\"" + name + "\","
                + "\"contact\":{\"name\":\"c\",\"phone\":\"1\",\"email\":\"c@example.com\"},\"accountNumber\":\"" + name
                + "\",\"accountProfileId\":" + profile + ",\"adminLogin\":\"" + name + "\",\"adminFullName\":\"A\","
                + "\"adminPassword\":\"Passw0rd!x\",\"pdcCoreHostId\":" + host + ",\"pdcRecordingsNasId\":" + nas
                + ",\"pdcPromptsNasId\":" + nas + ",\"internationalNumberFormatEnabled\":false,\"tcpaModeEnabled\":false,"
                + "\"utf8StorageEnabled\":true,\"encryptedVcc\":false,\"localeId\":\"en-US\",\"countryCodeId\":\"" + country + "\"}");
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body).put("providerId", provider);
    }
}
