/*
 * Covers SIP providers, their inbound patterns and SIP registrations through the REST API as
 * admin. Two providers come from the sipProvider helper, and one is patched to another redirect
 * behaviour. Two inbound patterns are made under the first provider, and reading one through the
 * second provider's path is refused. A per-item batch that reuses an existing order reports a
 * failure and leaves the count at two. Registrations are then made with and without a SIP provider
 * to check the sipProviderId filter.
 */
package com.syratec.sat.rest.sipprovider;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** SIP providers with their seven kinds of children, and SIP registrations. */
public class SipProviderRestCRUDTest {
    /**
     * This holds every flag for a provider body and is spliced into the JSON by sipProvider; every
     * flag except sendRingingForInboundCalls is false.
     */
    private static final String FLAGS = "\"flags\":{\"enableInboundProcessing\":false,\"enableOutboundProcessing\":false,"
            + "\"disabled\":false,\"sendEarlyMediaForInboundCalls\":false,\"sendRingingForInboundCalls\":true,\"canAnalyze\":false,"
            + "\"addPAssertedIdentityHeader\":false,\"sendSbcContactsIn302MovedTemporarily\":false,\"addFive9SbcInfoHeader\":false,"
            + "\"addDiversionHeaderForTransferredCalls\":false,\"addFive9CustomerIdHeader\":false}";

    private final SatServer.Client client = AuthenticatorTest.admin();

    /**
     * Creates a provider with fixed capacity, rate and ping values, the 302 redirect behaviour and
     * the shared flags, and returns the id that create gives back.
     */
    private long sipProvider(String name) {
        return create(client, "/api/rest/sip/providers", "{\"name\":\"" + name + "\",\"channels\":10,\"callsPerSecond\":5,"
                + "\"pingIntervalSec\":30,\"redirectCallsBehavior\":\"REDIRECT_302\"," + FLAGS + "}");
    }

    @Test
    public void sipProvidersAndTheirChildren() {
        String name = unique("sp");
        long sp = sipProvider(name);
        long other = sipProvider(name + "x");
        // patch builds a body that sets one field with the = operator, and the response echoes the
        // updated provider.
        assertEquals("REDIRECT_503", new JSONObject(client.patch("/api/rest/sip/providers/" + sp,
                patch("redirectCallsBehavior", "=", "REDIRECT_503")).body).getString("redirectCallsBehavior"));
        String patterns = "/api/rest/sip/providers/" + sp + "/inbound-patterns";
        // Only the order varies between patterns; the two made here take orders 1 and 2.
        String pattern = "{\"sipProviderId\":" + sp + ",\"pattern\":\"^1\",\"output\":\"x\",\"order\":%d}";
        long first = create(client, patterns, String.format(pattern, 1));
        create(client, patterns, String.format(pattern, 2));
        // Pattern first belongs to sp, so asking for it under the other provider's path is
        // expected to give 400 with a message containing owning.
        client.get("/api/rest/sip/providers/" + other + "/inbound-patterns/" + first);
        assertTrue(client.body, client.status == 400 && client.body.contains("owning"));
        // In PER_ITEM mode the batch answers with a result holding a failures list. The single
        // item asks for order 2, which is already taken, so the first failure names the duplicate
        // order.
        JSONObject batch = new JSONObject(client.put("/api/rest/sip/providers/" + sp + "/inbound-patterns/batch",
                "{\"transactionMode\":\"PER_ITEM\",\"items\":[{\"action\":\"CREATE\",\"refId\":\"dup\",\"item\":{\"sipProviderId\":"
                + sp + ",\"pattern\":\"^3\",\"output\":\"z\",\"order\":2}}]}").body);
        assertTrue(batch.toString(), batch.getJSONArray("failures").getJSONObject(0).getString("failure")
                .contains("has more than one \"SIP Provider Inbound Pattern\" with the same order 2"));
        // The failed batch item leaves the count at the two patterns created earlier.
        assertEquals(2, items(client, "/api/rest/sip/providers/" + sp + "/inbound-patterns").length());

        long provider = RestFixtures.provider(client);
        // The first %s suffixes the name. The second %s inserts an optional sipProviderId member
        // with its trailing comma, or nothing.
        String registration = "{\"name\":\"" + name + "%s\",\"aor\":\"sip:a@x\",\"registrar\":\"r\",\"primaryContact\":\"c\","
                + "\"providerId\":" + provider + ",%s\"flags\":{\"disabled\":false,\"useProxyToSendRegister\":true,"
                + "\"usePrimaryProxyAsContact\":false,\"useBackupProxyAsContact\":false}}";
        create(client, "/api/rest/sip/registrations", String.format(registration, "r1", "\"sipProviderId\":" + sp + ","));
        create(client, "/api/rest/sip/registrations", String.format(registration, "r2", ""));
        // Only r1 names sp, so it is expected as the first item under the sipProviderId filter.
        assertEquals(name + "r1", items(client, "/api/rest/sip/registrations?sipProviderId=" + sp)
                .getJSONObject(0).getString("name"));
    }
}
