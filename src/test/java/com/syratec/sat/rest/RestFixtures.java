package com.syratec.sat.rest;

import static org.junit.Assert.assertEquals;

import com.syratec.cc.Version;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.sat.SatServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.json.JSONObject;

/** What several REST tests need first, made through the served resources (issue 9). */
public final class RestFixtures {
    /** the roles of a host, all off but "core" */
    public static final String CORE_ROLES;

    static {
        StringBuilder roles = new StringBuilder("\"roles\":{\"core\":true");
        for (String r : ("telephony media encoder sum billing provider reporting ftp web tts telephonyAsterisk testing "
                + "replicator reportScheduler tzCorrector messaging singleton webService webSat webSatApi dashboard ftpChief "
                + "freedomDashboard wsProvider contentProvider geoImporter ewFrontEnd ewBackEnd verintProxy dataCleanup "
                + "vccCoordinator").split(" ")) {
            roles.append(",\"").append(r).append("\":false");
        }
        CORE_ROLES = roles.append('}').toString();
    }

    private RestFixtures() {
    }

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

    /**
     * Writes a row that the platform itself writes (its installation, Freedom or billing; no SAT resource creates it)
     * into the table of entity, and gives its id.
     */
    public static long platformRow(String entity, String sql, Object... args) {
        try {
            EntityContainer.query(DbSettings.appDb(), "SELECT COUNT(o) FROM " + entity + " AS o");
            try (Connection c = DBCon.getAppConnection(true);
                 PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
                for (int i = 0; i < args.length; i++) {
                    ps.setObject(i + 1, args[i]);
                }
                ps.executeUpdate();
                try (ResultSet rs = ps.getGeneratedKeys()) {
                    return rs.next() ? rs.getLong(1) : 0;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
