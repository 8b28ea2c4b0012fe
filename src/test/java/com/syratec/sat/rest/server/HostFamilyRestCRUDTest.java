/*
 * Exercises hosts and three resources tied to a host through the REST API as admin. Two core hosts
 * are made under one new provider, and the second is patched to add the media role, which the role
 * filters must then reflect. Register groups and web-service hosts are created per host and
 * filtered by hostId. Routing rules under one carrier group are listed by priority, and then a
 * rule lacking any target is expected to bring back the server's validation message.
 */
package com.syratec.sat.rest.server;

import static com.syratec.sat.rest.RestFixtures.coreHost;
import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Hosts (servers) and what is set on a core host: register groups, web-service hosts, routing rules. */
public class HostFamilyRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void hostsAndWhatRunsOnThem() {
        long provider = RestFixtures.provider(client);
        long one = coreHost(client, provider);
        long two = coreHost(client, provider);
        // The patch body is a list of fieldName/value pairs whose dotted names reach into the
        // nested roles and flags objects; values are sent as strings.
        JSONObject host = new JSONObject(client.patch("/api/rest/hosts/" + two, "{\"fields\":[{\"fieldName\":"
                + "\"roles.media\",\"value\":\"true\"},{\"fieldName\":\"flags.disableAuditEvents\",\"value\":\"true\"}]}").body);
        assertTrue(host.getJSONObject("roles").getBoolean("media"));
        // Filtering by providerId confines the search to the two hosts made here. Only host two
        // should match the media role, while both still match the core filter below.
        JSONArray media = items(client, "/api/rest/hosts?roles.media=true&providerId=" + provider);
        assertEquals(1, media.length());
        assertEquals(two, media.getJSONObject(0).getLong("id"));
        assertEquals(2, items(client, "/api/rest/hosts?roles.core=true&providerId=" + provider).length());

        String group = unique("rg");
        create(client, "/api/rest/register-groups", "{\"name\":\"" + group + "a\",\"hostId\":" + one + "}");
        create(client, "/api/rest/register-groups", "{\"name\":\"" + group + "b\",\"hostId\":" + two + "}");
        // Each host has one register group, so the hostId filter for host one is expected to
        // return group a alone.
        assertEquals(group + "a", items(client, "/api/rest/register-groups?hostId=" + one).getJSONObject(0).getString("name"));

        // One web-service host is made per core host, so the filter below must find exactly one
        // for host two.
        for (long h : new long[] {one, two}) {
            create(client, "/api/rest/web-service-hosts", "{\"hostId\":" + h + ",\"serviceType\":1,\"version\":\"1\",\"path\":\"/ws\"}");
        }
        assertEquals(1, items(client, "/api/rest/web-service-hosts?hostId=" + two).length());

        long carrier = create(client, "/api/rest/carriers", "{\"name\":\"" + unique("car") + "\"}");
        long carrierGroup = create(client, "/api/rest/carrier-groups", "{\"name\":\"" + unique("cg") + "\",\"carrierId\":" + carrier + "}");
        // In String.format, %% yields a literal percent, so the destination is 1%. The arguments
        // are the priority, the final flag and the host id.
        String rule = "{\"priority\":%d,\"final\":%b,\"destination\":\"1%%\",\"carrierGroupId\":" + carrierGroup + ",\"hostId\":%d}";
        create(client, "/api/rest/routing-rules", String.format(rule, 2, true, one));
        long low = create(client, "/api/rest/routing-rules", String.format(rule, 1, false, two));
        // Ascending priority puts the priority-1 rule made on host two first and the final
        // priority-2 rule second.
        JSONArray rules = items(client, "/api/rest/routing-rules?order_by=priority&carrierGroupId=" + carrierGroup);
        assertEquals(low, rules.getJSONObject(0).getLong("id"));
        assertTrue(rules.getJSONObject(1).getBoolean("final"));
        // This rule names a carrier group but no host or other target, so the client's body is
        // expected to hold the validation message.
        client.post("/api/rest/routing-rules", "{\"priority\":3,\"final\":false,\"carrierGroupId\":" + carrierGroup + "}");
        assertTrue(client.body, client.body.contains("Location, Account, Server or Rate Plan should be specified."));
    }
}
