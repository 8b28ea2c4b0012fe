/*
 * Creates a user with no special permissions and signs in as that user. A region view permission
 * check is then expected to throw with "Unauthorized Access". The exception is caught inside the
 * request and its message returned, so the assertion runs outside it.
 */
package com.syratec.sat.seam;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ScreenPage;

import org.junit.Test;

/** A screen's check of the signed-in user's permission (loggedInUser). */
public class LoggedInUserTest {

    @Test
    public void aUserWithoutThePermissionIsRefused() throws Exception {
        String name = "u" + System.nanoTime();
        // No special permissions are passed, so the user has none.
        SeamTest.createUser(name, name + "-pw");
        try (ScreenPage page = SeamTest.signIn(name, name + "-pw")) {
            String refusal = page.request(() -> {
                try {
                    ((LoggedInUser) page.component("loggedInUser")).checkPermission(SatPermissionTarget.REGION, SatPermissionAction.VIEW);
                    return "allowed";
                } catch (Exception e) {
                    return e.getMessage();
                }
            });
            assertEquals("Unauthorized Access", refusal);
        }
    }
}
