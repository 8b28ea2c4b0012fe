package com.syratec.sat.rest.partition;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.rest.server.HostRolesRestItem;


import org.json.JSONObject;

/** A tenant (partition with its account and domain) created as an administrator does, with all it needs. */
public final class Tenants {

    private Tenants() {
    }

    /** a new tenant named {@code name}: its JSON as the tenants resource answers (id, domainId…) and its providerId */
    public static JSONObject create(SatServer.Client client, String name) {
        long region = id(client, "/api/rest/regions", new JSONObject().put("name", name).put("usa", true));
        long serviceCenter = id(client, "/api/rest/service-centers", new JSONObject().put("name", name)
                .put("type", "DATACENTER").put("regionId", region).put("sccAdminServerUrl", "http://scc.local")
                .put("rtcpxrConfig", false));
        long provider = id(client, "/api/rest/providers", new JSONObject().put("name", name)
                .put("dataCenterId", serviceCenter).put("softwareVersion", "12.0").put("ttsLoadBalancingMode", false)
                .put("maxTtsLicenses", 1).put("maxTtsFileLicenses", 1).put("maxRecognizerLicenses", 1)
                .put("rtcpxrConfigItem", new JSONObject().put("config", "DISABLED")));
        long coreHost = host(client, name, provider, "core");
        long nas = id(client, "/api/rest/nases", new JSONObject().put("dataCenterId", serviceCenter).put("name", name)
                .put("ip", "10.0.0.5").put("mountPoint", "/mnt/" + name).put("rootPath", "/").put("nfsVersion", 3)
                .put("authType", 0).put("uid", 0).put("gid", 0).put("nasType", "FTP"));
        long ratePlan = id(client, "/api/rest/rate-plans",
                new JSONObject().put("name", name).put("minBalance", 0).put("dnisDialPlan", false));
        long profile = id(client, "/api/rest/account-profiles", new JSONObject().put("name", name)
                .put("costPerAgent", 1).put("decimals", 2).put("costPerInboundLine", 1).put("maxBalance", 1000)
                .put("pdcRatePlanId", ratePlan));
        String countryCode = name.replaceAll("[^0-9]", "");
        post(client, "/api/rest/country-codes", new JSONObject().put("countryName", name).put("countryCode", countryCode)
                .put("internationalDialingPrefix", "00").put("localizationAllowed", true));
        return post(client, "/api/rest/tenants", new JSONObject().put("providerId", provider)
                .put("tenantName", name).put("contact", new JSONObject().put("name", "Joe").put("email", "joe@x.org"))
                .put("accountNumber", name).put("accountProfileId", profile).put("adminLogin", name)
                .put("adminFullName", "Admin " + name).put("adminPassword", "Secret123!").put("pdcCoreHostId", coreHost)
                .put("pdcRecordingsNasId", nas).put("pdcPromptsNasId", nas).put("internationalNumberFormatEnabled", false)
                .put("countryCodeId", countryCode).put("tcpaModeEnabled", false).put("utf8StorageEnabled", true)
                .put("encryptedVcc", false).put("localeId", "en-US")).put("providerId", provider);
    }

    /** a new host of the provider with one role (a field name of HostRolesRestItem) */
    public static long host(SatServer.Client client, String name, long provider, String role) {
        return id(client, "/api/rest/hosts", new JSONObject().put("name", name + role).put("providerId", "" + provider)
                .put("flags", new JSONObject().put("disableAuditEvents", false)).put("roles", RestFixtures.flags(HostRolesRestItem.class, role))
                .put("dataSourceName", name).put("dataBaseName", name));
    }

    private static long id(SatServer.Client client, String path, JSONObject item) {
        return RestFixtures.create(client, path, item);
    }

    private static JSONObject post(SatServer.Client client, String path, JSONObject item) {
        client.post(path, item.toString());
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body);
    }
}
