/*
 * Sends JSON-over-HTTP calls to one VoIP front end whose base URL is fixed at construction. Each
 * public method builds a path under that base URL with url or memberUrl, picks the HTTP verb, and
 * passes the request and an optional body object to call. call serializes the body with the shared
 * mapper, sends it with a 30-second timeout, and returns the answer body. A non-success status or
 * an I/O error becomes a KnownException formatted with MSG_CALL_FAILED. Only getVoipMemberState
 * reads the answer, parsing it into a VoipMemberState.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.JsonHttpClient;
import com.syratec.util.Logger;

import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Client of the REST API of a VoIP front end (the VFE cluster of a voice farm), JSON over HTTP:
 * <ul>
 * <li>{@code /voip/sip-providers[/{id}]}, {@code /voip/sip-code-mappings[/{sipCode}]}, {@code /voip/farms[/{id}]}:
 * POST adds, PUT updates, DELETE deletes</li>
 * <li>{@code GET /voip/farms/{farmId}/members/{address}/state}: state of a VoIP member</li>
 * <li>{@code POST /voip/farms/{farmId}/members/{address}/maintenance?timeout=}, {@code .../in-service}: switch it</li>
 * </ul>
 * A failed call (no answer or an error status) is a {@link KnownException} that names the front end.
 */
public class VoipFrontEndApiImpl implements VoipFrontEndApi {

    private static final Logger LOG = new Logger(VoipFrontEndApiImpl.class);

    /**
     * The arguments are, in order: the base URL, the HTTP method, the request path or operation,
     * and the reason for the failure.
     */
    static final String MSG_CALL_FAILED = "VoIP front end %1$s: %2$s %3$s failed: %4$s";
    private static final int TIMEOUT_MSEC = 30000;

    private final String baseUrl;
    /**
     * Used both to serialize request bodies in call and to parse the member-state answer.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    public VoipFrontEndApiImpl(String address, int port) {
        this.baseUrl = "http://" + (address.contains(":") && !address.startsWith("[") ? "[" + address + "]" : address) + ":" + port + "/voip";
    }

    @Override
    public void addSipProvider(VoipSipProvider sipProvider) throws KnownException {
        call(new HttpPost(url("sip-providers")), sipProvider);
    }

    @Override
    public void updateSipProvider(VoipSipProvider sipProvider) throws KnownException {
        // The id in the path comes from the body object itself, so the path and body name the same
        // provider; the sip-code-mapping and farm updates do the same.
        call(new HttpPut(url("sip-providers", String.valueOf(sipProvider.getId()))), sipProvider);
    }

    @Override
    public void deleteSipProvider(long sipProviderId) throws KnownException {
        // A null body makes call send the request without any JSON.
        call(new HttpDelete(url("sip-providers", String.valueOf(sipProviderId))), null);
    }

    @Override
    public void addSipCodeMapping(VoipSipCodeMapping mapping) throws KnownException {
        call(new HttpPost(url("sip-code-mappings")), mapping);
    }

    @Override
    public void updateSipCodeMapping(VoipSipCodeMapping mapping) throws KnownException {
        call(new HttpPut(url("sip-code-mappings", String.valueOf(mapping.getSipCode()))), mapping);
    }

    @Override
    public void deleteSipCodeMapping(int sipCode) throws KnownException {
        call(new HttpDelete(url("sip-code-mappings", String.valueOf(sipCode))), null);
    }

    @Override
    public void addFarm(VoipFarm farm) throws KnownException {
        call(new HttpPost(url("farms")), farm);
    }

    @Override
    public void updateFarm(VoipFarm farm) throws KnownException {
        call(new HttpPut(url("farms", String.valueOf(farm.getId()))), farm);
    }

    @Override
    public void deleteFarm(long farmId) throws KnownException {
        call(new HttpDelete(url("farms", String.valueOf(farmId))), null);
    }

    @Override
    public VoipMemberState getVoipMemberState(long farmId, String voipMemberAddress) throws KnownException {
        String json = call(new HttpGet(memberUrl(farmId, voipMemberAddress, "state")), null);
        try {
            JsonNode node = mapper.readTree(json);
            // Fields missing from the answer do not throw. path returns a missing node, so the
            // state becomes null and each count or date becomes 0.
            return new VoipMemberState(node.path("state").asText(null), node.path("channelsCount").asLong(),
                    node.path("agentsCount").asLong(), node.path("date").asLong());
        } catch (IOException e) {
            // An unparsable answer is reported in the same message format, with the raw answer
            // text as the reason.
            throw KnownException.createFmt(e, MSG_CALL_FAILED, baseUrl, "GET", "member state", "unreadable answer " + json);
        }
    }

    @Override
    public void switchToMaintenanceState(long farmId, String voipMemberAddress, long timeout) throws KnownException {
        // The timeout is appended after the path is built, so it is not encoded. For example,
        // timeout 60 adds "?timeout=60".
        call(new HttpPost(memberUrl(farmId, voipMemberAddress, "maintenance") + "?timeout=" + timeout), null);
    }

    @Override
    public void switchToInServiceState(long farmId, String voipMemberAddress) throws KnownException {
        call(new HttpPost(memberUrl(farmId, voipMemberAddress, "in-service")), null);
    }

    /**
     * Each segment is encoded separately and prefixed with '/', so a '/' inside an id or address
     * cannot add a path level. The base URL itself is not encoded.
     */
    private String url(String... path) {
        StringBuilder url = new StringBuilder(baseUrl);
        for (String p : path) {
            url.append('/').append(JsonHttpClient.encode(p));
        }
        return url.toString();
    }

    private String memberUrl(long farmId, String voipMemberAddress, String operation) {
        return url("farms", String.valueOf(farmId), "members", voipMemberAddress, operation);
    }

    /**
     * @return the answer's body
     */
    private String call(HttpRequestBase request, Object body) throws KnownException {
        // Logged before sending, so failed requests also appear in the debug log.
        LOG.debug(request.getMethod() + " " + request.getURI());
        try {
            // A failure to serialize the body is an IOException from Jackson and is caught below
            // along with transport errors.
            JsonHttpClient.Answer answer = JsonHttpClient.send(request, body == null ? null : mapper.writeValueAsString(body), TIMEOUT_MSEC);
            if (!answer.isSuccess()) {
                // Only the URI path goes into the message, so a maintenance timeout query does not
                // appear in it.
                throw KnownException.createFmt(MSG_CALL_FAILED, baseUrl, request.getMethod(), request.getURI().getPath(),
                        answer.getStatus() + " " + answer.getBody());
            }
            return answer.getBody();
        } catch (IOException e) {
            // The IOException is kept as the cause, so the underlying error is not lost.
            throw KnownException.createFmt(e, MSG_CALL_FAILED, baseUrl, request.getMethod(), request.getURI().getPath(), e.getMessage());
        }
    }

    @Override
    public String toString() {
        return "VoipFrontEndApiImpl[" + baseUrl + "]";
    }
}
