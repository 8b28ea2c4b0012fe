/*
 * Tests sign-in through the REST auth resource, and provides admin(), which other tests call to
 * get a signed-in client. The admin credentials are read from DbSettings. The tests cover a
 * session that works until logout, a wrong password, a user without the REST permission, and a
 * call with no session.
 */
package com.syratec.sat.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.sat.SatServer;
import com.syratec.sat.seam.SeamTest;

import org.junit.Test;

/** Sign-in through the served auth resource. */
public class AuthenticatorTest {
    static final String ADMIN = DbSettings.get("sat.admin.name", null);
    static final String PASSWORD = DbSettings.get("sat.admin.password", null);

    /** a client signed in as the seeded administrator */
    public static SatServer.Client admin() {
        SatServer.Client client = new SatServer.Client();
        // Success is 204 with no content; asserting here makes any caller fail at setup rather
        // than at a later call.
        assertEquals(204, client.login(ADMIN, PASSWORD).status);
        return client;
    }

    @Test
    public void loginGivesASessionThatLaterCallsUseUntilLogout() {
        SatServer.Client client = new SatServer.Client();
        assertEquals(204, client.login(ADMIN, PASSWORD).status);
        assertEquals(200, client.get("/api/rest/regions").status);
        assertEquals(204, client.post("/api/rest/auth/logout", "").status);
        // After logout the same client is refused with 403 rather than asked to sign in again with
        // 401.
        assertEquals(403, client.get("/api/rest/regions").status);
    }

    @Test
    public void wrongPasswordIsRefused() {
        SatServer.Client client = new SatServer.Client();
        // A wrong password gives 401, while a missing permission gives 403 below.
        assertEquals(401, client.login(ADMIN, PASSWORD + "x").status);
    }

    @Test
    public void userWithoutTheRestApiPermissionIsRefused() throws Exception {
        String name = "u" + System.nanoTime();
        SeamTest.createUser(name, "pw-" + name);
        // login returns the client itself, so status and body here belong to the login response.
        SatServer.Client client = new SatServer.Client().login(name, "pw-" + name);
        assertEquals(403, client.status);
        assertTrue(client.body, client.body.contains("You don't have permission to use SAT REST API"));
        assertEquals(403, client.get("/api/rest/regions").status);
    }

    @Test
    public void callWithoutSessionIsUnauthorized() {
        // A fresh client that never signed in.
        SatServer.Client client = new SatServer.Client().get("/api/rest/regions");
        assertEquals(403, client.status);
        assertTrue(client.body, client.body.contains("Unauthorized Access"));
    }
}
