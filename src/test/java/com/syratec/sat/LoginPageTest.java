/*
 * Drives the login page with HtmlUnit browsers and checks where each one ends up by URL path.
 * Every expected path includes the /sat context that SatServer mounts the program at.
 */
package com.syratec.sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sign-in page (/login.jsf), the frame's sign-out, and a signed-out request for a screen. */
public class LoginPageTest {

    @Test
    public void signsInAndAWrongPasswordStaysOnThePageWithItsMessage() {
        // A refused sign-in stays on the login page. This browser has its own cookies, so the
        // admin browser below starts from a fresh session.
        try (Browser refused = Browser.signedIn(Browser.ADMIN, "wrong-password")) {
            assertEquals("/sat/login.jsf", refused.path());
            assertTrue(refused.text(), refused.text().contains("Login failed"));
        }
        try (Browser admin = Browser.admin()) {
            assertEquals("/sat/home.jsf", admin.path());
            admin.press("frame:signOut");
            assertEquals("/sat/login.jsf", admin.path());
            // After signing out, this session has no identity, so asking for home again sends the
            // browser back to login.
            assertEquals("/sat/login.jsf", admin.open("/home.jsf").path());
        }
    }

    @Test
    public void aSignedOutRequestForAScreenLandsOnTheLoginPage() {
        try (Browser browser = new Browser()) {
            assertEquals("/sat/login.jsf", browser.open("/region/region.jsf").path());
        }
    }
}
