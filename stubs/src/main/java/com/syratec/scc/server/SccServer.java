// Stand-in for the platform's SCC (session control) service: its REST API (/hosts, /host-states, /farms,
// /migration-rules), served in-process over HTTP on a free port of localhost. It keeps the hosts and migration rules
// it is sent; its farms are the platform's farms. At start it writes its address to the VCC config property that
// SAT's SccService reads, as the platform's install does.
package com.syratec.scc.server;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.util.JndiUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.ejb.ObjectNotFoundException;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.log4j.Logger;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;

@Name("sccServer")
@Scope(ScopeType.APPLICATION)
@Startup
public class SccServer {
    private static final Logger LOG = Logger.getLogger(SccServer.class);
    /** the VCC config property of the service's address (SAT's com.syratec.sat.scc.SccService) */
    public static final String URL_PROPERTY = "com.syratec.sat.scc.SccService.url";
    /** the states an SCC host can be in */
    private static final List<String> HOST_STATES = Arrays.asList("ACTIVE", "STANDBY", "MAINTENANCE", "DISABLED");

    private final ObjectMapper mapper = new ObjectMapper();
    private final AtomicLong ids = new AtomicLong();
    /** objects by kind ("hosts", "migration-rules"), then by id */
    private final Map<String, Map<String, Map<String, Object>>> objects = new LinkedHashMap<>();
    private HttpServer server;

    @Create
    public void start() throws IOException {
        objects.put("hosts", new LinkedHashMap<>());
        objects.put("migration-rules", new LinkedHashMap<>());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        try (Transaction tx = TransactionUtils.beginNewTransaction()) {
            VccConfigLocalHome config = JndiUtils.home(VccConfigLocalHome.class);
            try {
                config.findByPropertyName(URL_PROPERTY).setPropertyValue(url);
            } catch (ObjectNotFoundException e) {
                config.create(URL_PROPERTY, url);
            }
            tx.commit();
        } catch (Exception e) {
            LOG.error("SCC stand-in: cannot set " + URL_PROPERTY + ": " + e.getMessage(), e);
        }
        LOG.info("SCC stand-in serves " + url);
    }

    @Destroy
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String method = exchange.getRequestMethod();
        try {
            if (path.length == 1 && path[0].equals("host-states") && method.equals("GET")) {
                List<Map<String, Object>> states = new ArrayList<>();
                HOST_STATES.forEach(s -> states.add(object("id", s, "name", s.charAt(0) + s.substring(1).toLowerCase())));
                answer(exchange, 200, states);
            } else if (path.length == 1 && path[0].equals("farms") && method.equals("GET")) {
                answer(exchange, 200, farms());
            } else if (objects.containsKey(path[0])) {
                handle(exchange, method, path[0], path.length > 1 ? URLDecoder.decode(path[1], "UTF-8") : null);
            } else {
                answer(exchange, 404, object("error", "no resource " + exchange.getRequestURI().getPath()));
            }
        } catch (RuntimeException e) {
            answer(exchange, 500, object("error", String.valueOf(e.getMessage())));
        }
    }

    private synchronized void handle(HttpExchange exchange, String method, String kind, String id) throws IOException {
        Map<String, Map<String, Object>> all = objects.get(kind);
        String idField = kind.equals("hosts") ? "hostId" : "ruleId";
        if (id == null && method.equals("POST")) {
            Map<String, Object> created = new LinkedHashMap<>(body(exchange));
            String newId = String.valueOf(ids.incrementAndGet());
            created.put(idField, newId);
            if (kind.equals("hosts")) {
                created.put("entityVersion", "1");
            }
            all.put(newId, created);
            answer(exchange, 200, created);
        } else if (id == null && method.equals("GET")) {
            Map<String, String> criteria = query(exchange.getRequestURI().getRawQuery());
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : all.values()) {
                boolean matches = true;
                for (Map.Entry<String, String> c : criteria.entrySet()) {
                    Object value = o.get(c.getKey().equals("id") ? idField : c.getKey());
                    matches &= value != null && String.valueOf(value).equals(c.getValue());
                }
                if (matches) {
                    found.add(o);
                }
            }
            answer(exchange, 200, found);
        } else if (id != null && !all.containsKey(id)) {
            answer(exchange, 404, object("error", "no " + kind + " " + id));
        } else if (id != null && method.equals("GET")) {
            answer(exchange, 200, all.get(id));
        } else if (id != null && method.equals("PUT")) {
            Map<String, Object> o = all.get(id);
            o.putAll(body(exchange));
            o.put(idField, id);
            if (kind.equals("hosts")) {
                o.put("entityVersion", String.valueOf(Long.parseLong(String.valueOf(o.get("entityVersion"))) + 1));
            }
            answer(exchange, 204, null);
        } else if (id != null && method.equals("DELETE")) {
            all.remove(id);
            answer(exchange, 204, null);
        } else {
            answer(exchange, 405, object("error", method + " is not served here"));
        }
    }

    /** the platform's farms */
    private static List<Map<String, Object>> farms() {
        List<Map<String, Object>> farms = new ArrayList<>();
        try (Transaction tx = TransactionUtils.beginNewTransaction(); Connection c = DBCon.getAppConnection(false);
                Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT id, name FROM farm ORDER BY id")) {
            while (rs.next()) {
                farms.add(object("id", String.valueOf(rs.getLong(1)), "name", rs.getString(2)));
            }
            tx.commit();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the farms: " + e.getMessage(), e);
        }
        return farms;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> body(HttpExchange exchange) throws IOException {
        Map<String, Object> body = mapper.readValue(exchange.getRequestBody(), Map.class);
        body.values().removeIf(v -> v == null);
        return body;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static Map<String, Object> object(String... keysAndValues) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
