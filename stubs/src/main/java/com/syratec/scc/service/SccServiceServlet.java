// Stand-in for the platform's SCC service: its REST API (hosts, host states, farms, migration rules) as SAT's SccService calls it, kept in memory; served by SAT's web application at /scc-service/*.
package com.syratec.scc.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * {@code /hosts}, {@code /hosts/{id}}, {@code /migration-rules}, {@code /migration-rules/{id}}: POST creates (the
 * object is answered with its new id), GET reads or selects (each query parameter must equal the field), PUT
 * updates (a host's entityVersion must be the current one), DELETE removes; an unknown id is answered 404.
 * {@code /host-states}: the states the service puts hosts in; {@code /farms}: the farms its hosts were put in.
 */
public class SccServiceServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /** the SCC's host states */
    private static final List<String> HOST_STATES = Arrays.asList("Active", "Standby", "Maintenance");

    private static final Map<String, Map<String, Map<String, Object>>> OBJECTS = new LinkedHashMap<>();
    private static final Map<String, String> ID_FIELDS = new LinkedHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();

    static {
        ID_FIELDS.put("hosts", "hostId");
        ID_FIELDS.put("migration-rules", "ruleId");
        ID_FIELDS.keySet().forEach(kind -> OBJECTS.put(kind, new LinkedHashMap<>()));
    }

    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    @SuppressWarnings("unchecked")
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String[] path = String.valueOf(req.getPathInfo()).replaceAll("^/+|/+$", "").split("/");
        String kind = path[0];
        String id = path.length > 1 ? path[1] : null;
        String method = req.getMethod();
        synchronized (OBJECTS) {
            if (kind.equals("host-states") && method.equals("GET")) {
                List<Map<String, Object>> states = new ArrayList<>();
                for (int i = 0; i < HOST_STATES.size(); i++) {
                    states.add(named(String.valueOf(i + 1), HOST_STATES.get(i)));
                }
                answer(resp, states);
                return;
            }
            if (kind.equals("farms") && method.equals("GET")) {
                List<Map<String, Object>> farms = new ArrayList<>();
                TreeSet<String> ids = new TreeSet<>();
                OBJECTS.get("hosts").values().forEach(h -> ids.add(String.valueOf(h.get("farmId"))));
                ids.forEach(farm -> farms.add(named(farm, farm)));
                answer(resp, farms);
                return;
            }
            Map<String, Map<String, Object>> objects = OBJECTS.get(kind);
            // GET with or without an id, POST without, PUT and DELETE with one
            if (objects == null || !method.equals("GET") && method.equals("POST") != (id == null)) {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND, "no such resource: " + method + " " + req.getPathInfo());
                return;
            }
            Map<String, Object> object = id == null ? null : objects.get(id);
            if (id != null && object == null) {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND, kind + " " + id + " does not exist");
                return;
            }
            String idField = ID_FIELDS.get(kind);
            switch (method) {
                case "GET":
                    if (object != null) {
                        answer(resp, object);
                    } else {
                        List<Map<String, Object>> selected = new ArrayList<>();
                        for (Map<String, Object> o : objects.values()) {
                            boolean matches = true;
                            for (Map.Entry<String, String[]> param : req.getParameterMap().entrySet()) {
                                String field = param.getKey().equals("id") ? idField : param.getKey();
                                matches &= Objects.equals(String.valueOf(o.get(field)), param.getValue()[0]);
                            }
                            if (matches) {
                                selected.add(o);
                            }
                        }
                        answer(resp, selected);
                    }
                    return;
                case "POST":
                    object = new LinkedHashMap<>();
                    object.put(idField, String.valueOf(IDS.incrementAndGet()));
                    object.putAll(mapper.readValue(req.getInputStream(), Map.class));
                    if (kind.equals("hosts")) {
                        object.put("entityVersion", "1");
                    }
                    objects.put((String) object.get(idField), object);
                    answer(resp, object);
                    return;
                case "PUT":
                    Map<String, Object> changes = mapper.readValue(req.getInputStream(), Map.class);
                    if (kind.equals("hosts")) {
                        if (!Objects.equals(object.get("entityVersion"), changes.get("entityVersion"))) {
                            resp.sendError(HttpServletResponse.SC_CONFLICT, "host " + id + " was changed by another user");
                            return;
                        }
                        changes.put("entityVersion", String.valueOf(Long.parseLong((String) object.get("entityVersion")) + 1));
                    }
                    changes.remove(idField);
                    object.putAll(changes);
                    resp.setStatus(HttpServletResponse.SC_NO_CONTENT);
                    return;
                case "DELETE":
                    objects.remove(id);
                    resp.setStatus(HttpServletResponse.SC_NO_CONTENT);
                    return;
                default:
                    resp.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            }
        }
    }

    private static Map<String, Object> named(String id, String name) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id);
        result.put("name", name);
        return result;
    }

    private void answer(HttpServletResponse resp, Object body) throws IOException {
        resp.setContentType("application/json");
        resp.setCharacterEncoding("UTF-8");
        mapper.writeValue(resp.getOutputStream(), body);
    }
}
