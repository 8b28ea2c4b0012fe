/*
 * Shows that a signed-in user's rights change only after SAT sends a user change. A user with REST
 * access but no region view is logged in and refused the regions list. A view permission is then
 * granted in the database, and the refusal must still hold. Once UserNotifier sends the user's
 * update, polling waits until the same session is allowed.
 */
package com.syratec.sat.user;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.SatServer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.SeamTest;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** A user change that SAT sends (UserNotifier) comes back as the event SatUsersManager observes. */
public class SatUsersManagerTest {

    @Test
    public void aSentUserChangeReloadsTheSignedInUser() throws Exception {
        String name = "u" + System.nanoTime();
        long id = SeamTest.createUser(name, name + "-pw", SATSpecialPermission.CAN_USE_SAT_REST_API);
        SatServer.Client user = new SatServer.Client();
        // 204 means the login succeeded. 403 shows the user can't yet view regions.
        assertEquals(204, user.login(name, name + "-pw").status);
        assertEquals(403, user.get("/api/rest/regions").status);

        Lifecycle.beginCall();
        // The grant runs in a new committed transaction inside a Seam call. The finally block ends
        // the call even if the grant fails.
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            LocalHomes.getSatPermissionHome(true).create(LocalHomes.getUserMainHome(true).findByPrimaryKey(id),
                    SatPermissionAction.VIEW.getDbValue(), SatPermissionTarget.REGION.getDbValue());
            t.commit();
        } finally {
            Lifecycle.endCall();
        }
        assertEquals("the session keeps the user it loaded", 403, user.get("/api/rest/regions").status);

        Lifecycle.beginCall();
        try {
            UserNotifier notifier = (UserNotifier) Component.getInstance("userNotifier");
            // Records the user's update in the notifier's collector, then sends it.
            notifier.getEventCollector().userUpdated(id);
            notifier.perform(); // DCCom message -> DCComListenerImpl raises EVENT_SYSTEM_USER_CONFIG_UPDATE
        } finally {
            Lifecycle.endCall();
        }
        // Polls up to 50 times, 100 ms apart (about five seconds), until regions answer 200. The
        // assertion then checks the status left by the last request.
        for (int i = 0; i < 50 && user.get("/api/rest/regions").status != 200; i++) {
            Thread.sleep(100);
        }
        assertEquals(200, user.status);
    }
}
