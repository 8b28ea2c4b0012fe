package com.syratec.sat;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.rest.server.HostRolesRestItem;
import com.syratec.util.JndiUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.faces.FacesMessages;
import org.jboss.seam.security.Identity;

/**
 * What a job needs from the platform before it runs: a data center, a provider and hosts made through SAT's REST API
 * as an administrator makes them, and rows made elsewhere (Freedom farms, telephony boards; a domain, which SAT makes with its tenant),
 * written through the platform's EJB stand-in.
 */
public final class Platform {
    private Platform() {
    }

    /** the id of the created item */
    public static long create(SatServer.Client client, String path, String json) {
        return RestFixtures.create(client, "/api/rest/" + path, json);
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
        return create(client, "hosts", "{\"name\":\"" + name + "\",\"providerId\":\"" + provider
                + "\",\"flags\":{\"disableAuditEvents\":false},\"roles\":" + RestFixtures.flags(HostRolesRestItem.class, roles) + "}");
    }

    /** an FTP NAS of the data center at the address ("host:port") */
    public static String nas(String name, long dataCenter, String address) {
        return "{\"name\":\"" + name + "\",\"dataCenterId\":" + dataCenter + ",\"ip\":\"" + address + "\",\"mountPoint\":\"/mnt/"
                + name + "\",\"rootPath\":\"/r\",\"nfsVersion\":3,\"authType\":0,\"uid\":0,\"gid\":0,\"nasType\":\"FTP\","
                + "\"flags\":{\"nasForRecordings\":true,\"nasForPrompts\":true,\"nasForResources\":false,"
                + "\"nasForAttachments\":false,\"passThruMode\":false,\"nasForVerint\":false}}";
    }

    /** a Freedom farm, as the Freedom platform registers it */
    public static long farm(String name) throws Exception {
        return RestFixtures.insert("INSERT INTO farm (name) VALUES (?)", name);
    }

    /** a domain served by a core host, with the given domain flags */
    public static long domain(String name, String coreHostName, long flags) throws Exception {
        try (Transaction tx = TransactionUtils.beginNewTransaction()) {
            DomainLocal domain = home(DomainLocalHome.class).create(name, null);
            domain.setDomainHost(home(DomainHostLocalHome.class).findByHostName(coreHostName));
            domain.setFlags(flags);
            tx.commit();
            return domain.getId();
        }
    }

    /** the platform's home of an entity (e.g. DomainLocalHome) */
    public static <H> H home(Class<H> type) throws Exception {
        String bean = type.getSimpleName().substring(0, type.getSimpleName().length() - "LocalHome".length());
        return type.cast(JndiUtils.lookup("java:global/united-services/zion-ejb-sat/" + bean + "!" + type.getName()));
    }

    /** begins a Seam request as a browser's (end it with Lifecycle.endRequest()), the seeded administrator signed in */
    public static void beginSignedInRequest() {
        SatServer.baseUrl();
        Object session = browser(HttpSession.class, null);
        Lifecycle.beginRequest((HttpServletRequest) browser(HttpServletRequest.class, session), null);
        Identity identity = Identity.instance();
        identity.getCredentials().setUsername(DbSettings.get("sat.admin.name", null));
        identity.getCredentials().setPassword(DbSettings.get("sat.admin.password", null));
        assertEquals("loggedIn", identity.login());
    }

    /** a request from localhost or its session: attributes kept, nothing else said */
    private static Object browser(Class<?> type, Object session) {
        Map<String, Object> attributes = new HashMap<>();
        return Proxy.newProxyInstance(Platform.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getAttribute": return attributes.get(args[0]);
                case "setAttribute": return attributes.put((String) args[0], args[1]);
                case "removeAttribute": return attributes.remove(args[0]);
                case "getAttributeNames": return Collections.enumeration(new ArrayList<>(attributes.keySet()));
                case "getSession": return session;
                case "getRemoteAddr": return "127.0.0.1";
                case "getId": return String.valueOf(System.identityHashCode(proxy));
                default:
                    Class<?> r = method.getReturnType();
                    return r == boolean.class ? Boolean.FALSE : r == Enumeration.class ? Collections.emptyEnumeration()
                            : r == Map.class ? Collections.emptyMap() : r == Locale.class ? Locale.US : null;
            }
        });
    }

    /** the summaries of the faces messages of the current call */
    public static List<String> messages() {
        List<String> summaries = new ArrayList<>();
        ((FacesMessages) Component.getInstance(FacesMessages.class)).getCurrentMessages().forEach(m -> summaries.add(m.getSummary()));
        return summaries;
    }
}
