package com.syratec.sat;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.util.JndiUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.faces.FacesMessages;
import org.jboss.seam.security.Identity;
import org.json.JSONObject;

/**
 * What a job needs from the platform before it runs: a data center, a provider and hosts made through SAT's REST API
 * as an administrator makes them, and rows made elsewhere (Freedom farms; a domain, which SAT makes with its tenant),
 * written through the platform's EJB stand-in.
 */
public final class Platform {
    private static final String ROLES = "core telephony media encoder sum billing provider reporting ftp web tts"
            + " telephonyAsterisk testing replicator reportScheduler tzCorrector messaging singleton webService webSat"
            + " webSatApi dashboard ftpChief freedomDashboard wsProvider contentProvider geoImporter ewFrontEnd"
            + " ewBackEnd verintProxy dataCleanup vccCoordinator";

    private Platform() {
    }

    /** the id of the created item */
    public static long create(SatServer.Client client, String path, String json) {
        client.post("/api/rest/" + path, json);
        assertEquals(client.body, 200, client.status);
        return new JSONObject(client.body).getLong("id");
    }

    /** a data center with a provider: the provider's id */
    public static long provider(SatServer.Client client, String name) {
        long region = create(client, "regions", "{\"name\":\"" + name + "\",\"usa\":true}");
        long dataCenter = create(client, "service-centers", "{\"name\":\"" + name + "\",\"type\":\"DATACENTER\",\"regionId\":"
                + region + ",\"sccAdminServerUrl\":\"http://" + name + "\",\"rtcpxrConfig\":false}");
        return create(client, "providers", "{\"name\":\"" + name + "\",\"dataCenterId\":" + dataCenter
                + ",\"softwareVersion\":\"12.0.0\",\"ttsLoadBalancingMode\":false,\"maxTtsLicenses\":1,"
                + "\"maxTtsFileLicenses\":1,\"maxRecognizerLicenses\":1}");
    }

    /** a host of the provider with the given roles (HostRolesRestItem's names) */
    public static long host(SatServer.Client client, long provider, String name, String... roles) {
        JSONObject flags = new JSONObject();
        for (String role : ROLES.split(" ")) {
            flags.put(role, java.util.Arrays.asList(roles).contains(role));
        }
        return create(client, "hosts", "{\"name\":\"" + name + "\",\"providerId\":\"" + provider
                + "\",\"flags\":{\"disableAuditEvents\":false},\"roles\":" + flags + "}");
    }

    /** a Freedom farm, as the Freedom platform registers it */
    public static long farm(String name) throws Exception {
        try (Connection c = DBCon.getAppConnection(true);
                PreparedStatement ps = c.prepareStatement("INSERT INTO farm (name) VALUES (?)", Statement.RETURN_GENERATED_KEYS)) {
            ps.setString(1, name);
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                keys.next();
                return keys.getLong(1);
            }
        }
    }

    /** a domain served by a core host, with the given domain flags */
    public static long domain(String name, String coreHostName, long flags) throws Exception {
        String ejb = "java:global/united-services/zion-ejb-sat/";
        try (Transaction tx = TransactionUtils.beginNewTransaction()) {
            DomainLocal domain = ((DomainLocalHome) JndiUtils.lookup(ejb + "Domain!" + DomainLocalHome.class.getName()))
                    .create(name, null);
            domain.setDomainHost(((DomainHostLocalHome) JndiUtils.lookup(ejb + "DomainHost!"
                    + DomainHostLocalHome.class.getName())).findByHostName(coreHostName));
            domain.setFlags(flags);
            tx.commit();
            return domain.getId();
        }
    }

    /** begins a Seam call (end it with Lifecycle.endCall()) with the seeded administrator signed in, as a screen has */
    public static void beginSignedInCall() {
        SatServer.baseUrl();
        Lifecycle.beginCall();
        Identity identity = Identity.instance();
        identity.getCredentials().setUsername(DbSettings.get("sat.admin.name", null));
        identity.getCredentials().setPassword(DbSettings.get("sat.admin.password", null));
        assertEquals("loggedIn", identity.login());
    }

    /** the summaries of the faces messages of the current call */
    public static java.util.List<String> messages() {
        java.util.List<String> summaries = new java.util.ArrayList<>();
        ((FacesMessages) Component.getInstance(FacesMessages.class)).getCurrentMessages().forEach(m -> summaries.add(m.getSummary()));
        return summaries;
    }
}
