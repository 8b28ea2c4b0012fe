/*
 * Creates a user with the REST permission and signs in to the screens. It changes the password
 * through satUserSettingsBean within one request and checks the success message. A fresh REST
 * login with the new password is then expected to return 204.
 */
package com.syratec.sat.satusersetings;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.seam.SeamTest;

import org.junit.Test;

/** The signed-in user's own password change (satUserSettingsBean). */
public class SatUserSettingsBeanTest {

    @Test
    public void theNewPasswordSignsIn() throws Exception {
        String name = "u" + System.nanoTime();
        // The REST-API permission lets the final check sign in through the REST client.
        SeamTest.createUser(name, name + "-pw", SATSpecialPermission.CAN_USE_SAT_REST_API);
        // try-with-resources closes the page before the REST login with the new password.
        try (ScreenPage page = SeamTest.signIn(name, name + "-pw")) {
            page.request(() -> {
                SatUserSettingsBean settings = page.component("satUserSettingsBean");
                // The current password is the one the user was created with, and both new-password
                // fields hold the same value.
                settings.getSettings().setCurentPassword(name + "-pw");
                settings.getSettings().setNewPassword1("New#Passw0rd");
                settings.getSettings().setNewPassword2("New#Passw0rd");
                page.submit(settings.getSettings(), settings::save);
            });
            assertEquals("[Successfully updated]", page.messages().toString());
        }
        // A new Client carries no earlier session, so the 204 shows the new password itself is
        // accepted.
        assertEquals(204, new SatServer.Client().login(name, "New#Passw0rd").status);
    }
}
