/*
 * Checks that the hosts REST resource writes through to the server entity. A host is posted with a
 * provider, the core and media roles, a database name and a flag. It is then read back through
 * Entity.SERVER to compare the provider, the roles and the domain host's database name, and to
 * find it among the core hosts. A PUT with core cleared narrows the roles to media and drops the
 * host from the core hosts. Resending that same body is refused as a concurrent change, and after
 * DELETE the entity lookup throws.
 */
package com.syratec.sat.rest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;
import com.syratec.sat.host.HostCRUDTest;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.EnumSet;

import org.json.JSONObject;
import org.junit.Test;

/** A host with its provider, roles and domain-host part through SAT's EJBCRUDHandler for hosts, as the hosts resource makes it. */
public class HostRestCRUDTest {

    @Test
    public void createUpdateDeleteAHostWithItsRoles() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        // A nanoTime suffix keeps the name distinct, since later checks search the core hosts by
        // this name.
        String name = "h" + System.nanoTime();
        long providerId = HostCRUDTest.provider(name);
        // RestFixtures.flags is given HostRolesRestItem and the role names core and media; the
        // assertions below expect exactly those two roles on the entity.
        JSONObject roles = RestFixtures.flags(HostRolesRestItem.class, "core", "media");
        // providerId is sent as a string value, while the roles and flags go in as nested objects.
        JSONObject host = new JSONObject(client.post("/api/rest/hosts", new JSONObject().put("name", name)
                .put("providerId", String.valueOf(providerId)).put("roles", roles).put("dataBaseName", "db1")
                .put("flags", new JSONObject().put("disableAuditEvents", false)).toString()).body);
        long id = host.getLong("id");

        HostLocal local = Entity.SERVER.find(id);
        assertEquals(providerId, (long) local.getProvider().getId());
        assertEquals(EnumSet.of(HostRole.CORE, HostRole.MEDIA), local.getRoleEnums());
        assertEquals("db1", local.getDomainHost().getDbInfo().getDbName());
        assertTrue(DomainHostUtils.getCoreHosts().stream().anyMatch(h -> h.getName().equals(name)));

        // The create response is reused as the update body, renamed to name + b and with core
        // switched off.
        host.put("name", name + "b").getJSONObject("roles").put("core", false);
        assertEquals(200, client.put("/api/rest/hosts/" + id, host.toString()).status);
        assertEquals(EnumSet.of(HostRole.MEDIA), Entity.SERVER.find(id).getRoleEnums());
        // startsWith covers both the original name and the renamed one, so neither may remain
        // among the core hosts.
        assertFalse(DomainHostUtils.getCoreHosts().stream().map(NamedIdObject::getName).anyMatch(n -> n.startsWith(name)));
        // host still holds the body sent in the successful PUT, so resending it carries the
        // earlier state. The server is expected to answer 400 with the concurrent-modification
        // message.
        client.put("/api/rest/hosts/" + id, host.put("comments", "stale").toString());
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("Server was concurrently modified"));

        assertEquals(204, client.delete("/api/rest/hosts/" + id).status);
        // After the delete, find must throw DBObjectNotFoundException; reaching fail() means the
        // row still exists.
        try {
            Entity.SERVER.find(id);
            fail();
        } catch (DBObjectNotFoundException e) {
            assertEquals("There is no Server with id \"" + id + "\"", e.getMessage());
        }
    }
}
