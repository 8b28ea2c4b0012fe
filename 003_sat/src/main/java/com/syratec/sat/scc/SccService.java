/*
 * Each public method builds a URL from the configured base and a resource path, wraps it in an
 * HTTP request and hands it to call, which sends the optional body as JSON and returns the answer
 * text. The typed call overloads then parse that text with the shared mapper into a model object
 * or a list, giving null for a blank answer. Reads, updates and deletes of one object pass an
 * object type and id, so a 404 becomes DBObjectNotFoundException; creates and selects pass none,
 * so a 404 gets no special handling. The base URL and timeout are read from VCC config on every
 * call, and a missing URL fails before any request is sent.
 */
package com.syratec.sat.scc;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.JsonHttpClient;
import com.syratec.sat.scc.host.SccHostSearchCriteria;
import com.syratec.sat.scc.migrationrule.SccMigrationRuleSearchCriteria;
import com.syratec.sat.scc.model.CreateHostRequest;
import com.syratec.sat.scc.model.CreateMigrationRuleRequest;
import com.syratec.sat.scc.model.Farm;
import com.syratec.sat.scc.model.Host;
import com.syratec.sat.scc.model.HostState;
import com.syratec.sat.scc.model.MigrationRule;
import com.syratec.sat.scc.model.UpdateHostRequest;
import com.syratec.sat.scc.model.UpdateMigrationRuleRequest;
import com.syratec.sat.vccconfig.VccConfig;
import com.syratec.util.Logger;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Client of the REST API of the SCC service, JSON over HTTP at the URL of the VCC config property
 * {@code com.syratec.sat.scc.SccService.url}:
 * {@code /hosts}, {@code /hosts/{id}}, {@code /host-states}, {@code /farms}, {@code /migration-rules},
 * {@code /migration-rules/{id}}; POST creates (and answers the object), GET reads or selects (criteria as query
 * parameters), PUT updates, DELETE deletes. An unknown id is answered 404.
 */
@Name(ISccService.NAME)
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SccService implements ISccService {

    private static final Logger LOG = new Logger(SccService.class);
    /**
     * Properties are looked up under this class's full name; both "url" and "timeoutSec" are read
     * per request rather than kept in fields.
     */
    private static final VccConfig VCC_CONFIG = new VccConfig(SccService.class.getName());

    /**
     * The placeholder receives the class name, so the message shows the full property name the
     * administrator must set.
     */
    static final String MSG_URL_UNDEFINED = "SCC service URL is not configured (VCC config property \"%1$s.url\")";
    /**
     * Arguments are the HTTP method, the path part of the URI (no host, no query string) and a
     * detail: the status and body, the I/O error text or the unparsable answer.
     */
    static final String MSG_CALL_FAILED = "SCC service: %1$s %2$s failed: %3$s";
    /**
     * Object type names handed to DBObjectNotFoundException when a single host or rule is answered
     * 404.
     */
    static final String TXT_HOST = "SCC Host";
    static final String TXT_MIGRATION_RULE = "SCC Migration Rule";

    /**
     * Used when "timeoutSec" is not configured; call multiplies it by 1000, so the default gives
     * 10000 ms.
     */
    private static final int DEF_TIMEOUT_SEC = 10;

    /**
     * Ignoring unknown properties lets answers carry fields the model classes lack without failing
     * the parse; the one mapper is shared by all calls of this application-scoped component.
     */
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public Host createHost(CreateHostRequest request) throws KnownException {
        // No object type is passed, so a 404 here is not turned into a not-found error; the
        // created host is parsed from the answer.
        return call(new HttpPost(url("hosts", null)), request, Host.class, null, null);
    }

    @Override
    public Host readHost(String hostId) throws KnownException {
        // The id is URL-encoded as a path segment; a 404 becomes DBObjectNotFoundException(hostId,
        // "SCC Host").
        return call(new HttpGet(url("hosts/" + encode(hostId), null)), null, Host.class, TXT_HOST, hostId);
    }

    @Override
    public void updateHost(UpdateHostRequest request, String hostId) throws KnownException {
        // The four-argument call is used, so the answer body is returned as text and dropped.
        call(new HttpPut(url("hosts/" + encode(hostId), null)), request, TXT_HOST, hostId);
    }

    @Override
    public void deleteHost(String hostId) throws KnownException {
        call(new HttpDelete(url("hosts/" + encode(hostId), null)), null, TXT_HOST, hostId);
    }

    @Override
    public List<Host> selectHosts(SccHostSearchCriteria criteria) throws KnownException {
        // Insertion order fixes the order of query parameters; null or blank values are dropped
        // later in url, e.g. only farmId "f1" and stateId " up " give
        // "hosts?farmId=f1&stateId=up".
        Map<String, String> params = new LinkedHashMap<>();
        // With null criteria the map stays empty and the request has no query string, selecting
        // all hosts.
        if (criteria != null) {
            params.put("id", criteria.getId());
            params.put("address", criteria.getAddress());
            params.put("farmId", criteria.getFarmId());
            params.put("dataCenterId", criteria.getDataCenterId());
            params.put("stateId", criteria.getStateId());
            params.put("softwareVersion", criteria.getSoftwareVersion());
        }
        // A Class cannot carry the element type of List<Host>, so listOf supplies a JavaType for
        // the parse.
        return call(new HttpGet(url("hosts", params)), null, listOf(Host.class), null, null);
    }

    @Override
    public List<HostState> listHostsStates() throws KnownException {
        return call(new HttpGet(url("host-states", null)), null, listOf(HostState.class), null, null);
    }

    @Override
    public List<Farm> listFarms() throws KnownException {
        return call(new HttpGet(url("farms", null)), null, listOf(Farm.class), null, null);
    }

    @Override
    public MigrationRule createMigrationRule(CreateMigrationRuleRequest request) throws KnownException {
        return call(new HttpPost(url("migration-rules", null)), request, MigrationRule.class, null, null);
    }

    @Override
    public MigrationRule readMigrationRule(String ruleId) throws KnownException {
        // Same pattern as readHost, with "SCC Migration Rule" as the object type in the not-found
        // error.
        return call(new HttpGet(url("migration-rules/" + encode(ruleId), null)), null, MigrationRule.class, TXT_MIGRATION_RULE, ruleId);
    }

    @Override
    public void updateMigrationRule(UpdateMigrationRuleRequest request, String ruleId) throws KnownException {
        call(new HttpPut(url("migration-rules/" + encode(ruleId), null)), request, TXT_MIGRATION_RULE, ruleId);
    }

    @Override
    public void deleteMigrationRule(String ruleId) throws KnownException {
        call(new HttpDelete(url("migration-rules/" + encode(ruleId), null)), null, TXT_MIGRATION_RULE, ruleId);
    }

    @Override
    public List<MigrationRule> selectMigrationRules(SccMigrationRuleSearchCriteria criteria) throws KnownException {
        // Same filtering as selectHosts: blank criteria fields are left out of the query.
        Map<String, String> params = new LinkedHashMap<>();
        if (criteria != null) {
            params.put("id", criteria.getId());
            params.put("freedomVersion", criteria.getFreedomVersion());
            params.put("dataCenterId", criteria.getDataCenterId());
            params.put("sccFarmId", criteria.getSccFarmId());
        }
        return call(new HttpGet(url("migration-rules", params)), null, listOf(MigrationRule.class), null, null);
    }

    private JavaType listOf(Class<?> itemClass) {
        return mapper.getTypeFactory().constructCollectionType(List.class, itemClass);
    }

    /**
     * Called before each request object exists, so an unconfigured URL throws before anything is
     * sent.
     */
    private static String url(String path, Map<String, String> params) throws KnownException {
        String base = VCC_CONFIG.getStringProperty("url", null);
        if (StringUtils.isBlank(base)) {
            throw KnownException.createFmt(MSG_URL_UNDEFINED, SccService.class.getName());
        }
        // A trailing slash on the base is removed and the base trimmed, so "x" and "x/ " both give
        // "x/hosts"; the path itself is appended as given, so callers encode ids beforehand.
        StringBuilder url = new StringBuilder(StringUtils.removeEnd(base.trim(), "/")).append('/').append(path);
        // The first kept parameter gets '?', every later one '&'; skipped blank values do not
        // consume the '?'.
        char separator = '?';
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (StringUtils.isNotBlank(param.getValue())) {
                    url.append(separator).append(param.getKey()).append('=').append(encode(param.getValue().trim()));
                    separator = '&';
                }
            }
        }
        return url.toString();
    }

    /**
     * A null value becomes the empty string before encoding, so it never reaches the encoder as
     * null.
     */
    private static String encode(String value) {
        return JsonHttpClient.encode(value == null ? "" : value);
    }

    /**
     * A null answerType discards the answer and returns null after the request has still been sent
     * and checked.
     */
    private <T> T call(HttpRequestBase request, Object body, Class<T> answerType, String objectType, String id) throws KnownException {
        String answer = call(request, body, objectType, id);
        return answerType == null ? null : read(request, answer, mapper.getTypeFactory().constructType(answerType));
    }

    private <T> T call(HttpRequestBase request, Object body, JavaType answerType, String objectType, String id) throws KnownException {
        return read(request, call(request, body, objectType, id), answerType);
    }

    /**
     * A blank answer yields null instead of a parse error, so callers of the list methods can
     * receive null rather than an empty list.
     */
    private <T> T read(HttpRequestBase request, String answer, JavaType answerType) throws KnownException {
        try {
            return StringUtils.isBlank(answer) ? null : mapper.readValue(answer, answerType);
        } catch (IOException e) {
            // The raw answer is put into the message to show what could not be parsed.
            throw KnownException.createFmt(e, MSG_CALL_FAILED, request.getMethod(), request.getURI().getPath(), "unreadable answer " + answer);
        }
    }

    private String call(HttpRequestBase request, Object body, String objectType, String id) throws KnownException {
        LOG.debug(request.getMethod() + " " + request.getURI());
        // Seconds from config converted to milliseconds; with no property set this is 10 * 1000 =
        // 10000.
        int timeoutMsec = VCC_CONFIG.getIntProperty("timeoutSec", DEF_TIMEOUT_SEC) * 1000;
        try {
            // The body is serialized only when present; a Jackson serialization failure is an
            // IOException and ends up in the catch below.
            JsonHttpClient.Answer answer = JsonHttpClient.send(request, body == null ? null : mapper.writeValueAsString(body), timeoutMsec);
            // Checked before isSuccess so a missing object is reported as not found rather than as
            // a generic call failure, but only when the caller named an object type.
            if (answer.getStatus() == HttpStatus.SC_NOT_FOUND && objectType != null) {
                throw new DBObjectNotFoundException(id, objectType);
            }
            if (!answer.isSuccess()) {
                // The message carries the status code and answer body, e.g. "500 " followed by the
                // service's text.
                throw KnownException.createFmt(MSG_CALL_FAILED, request.getMethod(), request.getURI().getPath(), answer.getStatus() + " " + answer.getBody());
            }
            return answer.getBody();
        } catch (IOException e) {
            // Transport and serialization errors are wrapped with the cause kept.
            throw KnownException.createFmt(e, MSG_CALL_FAILED, request.getMethod(), request.getURI().getPath(), e.getMessage());
        }
    }
}
