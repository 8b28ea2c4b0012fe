/*
 * Drives the SBC entity REST resource and its nested endpoints and trunk groups as an admin
 * client. It creates two entities, two endpoints of different types under the first, and two trunk
 * groups under the same entity. It then checks that a type filter returns just the media endpoint
 * and that the trunk-group listing ordered by descending recorder port holds both groups.
 */
package com.syratec.sat.rest.sbcentities;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.junit.Test;

/** SBC entities with their endpoints and trunk groups. */
public class SBCEntityRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void sbcEntitiesWithEndpointsAndTrunkGroups() {
        String name = unique("sbc");
        long sbc = create(client, "/api/rest/sbc-entities", "{\"name\":\"" + name + "\"}");
        // A second entity, this one with REST credentials, is created only to exist beside the
        // first; its id is not kept.
        create(client, "/api/rest/sbc-entities", "{\"name\":\"" + name + "x\",\"restUserName\":\"u\",\"restPassword\":\"p\"}");
        String endpoints = "/api/rest/sbc-entities/" + sbc + "/endpoints";
        // The format takes the endpoint name, the final number of the address and the type, in
        // that order. The entity id is concatenated in before formatting, so it is fixed for every
        // endpoint.
        String endpoint = "{\"name\":\"%s\",\"address\":\"10.0.0.%d\",\"type\":\"%s\",\"sbcId\":" + sbc + "}";
        create(client, endpoints, String.format(endpoint, "e1", 1, "SIGNALING"));
        long media = create(client, endpoints, String.format(endpoint, "e2", 2, "MEDIA"));
        JSONArray found = items(client, endpoints + "?type=MEDIA");
        assertEquals(1, found.length());
        assertEquals(media, found.getJSONObject(0).getLong("id"));

        String trunkGroups = "/api/rest/sbc-entities/" + sbc + "/trunk-groups";
        // %1$d reuses the first argument, so index 0 gives name t0 and port 5060, and index 1
        // gives t1 and 5061. Here sbcId is sent as a JSON string, unlike the number used in the
        // endpoint body.
        String trunkGroup = "{\"name\":\"t%d\",\"recorderAddress\":\"10.0.1.1\",\"recorderPort\":506%1$d,"
                + "\"recorderTransport\":\"%s\",\"sbcId\":\"" + sbc + "\"}";
        long udp = create(client, trunkGroups, String.format(trunkGroup, 0, "UDP"));
        create(client, trunkGroups, String.format(trunkGroup, 1, "TLS"));
        // Both groups live under this entity's path, so the descending-port listing is expected to
        // hold exactly two.
        assertEquals(2, items(client, trunkGroups + "?order_by=-recorderPort").length());
    }
}
