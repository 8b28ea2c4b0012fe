/*
 * Creates a location as the administrator over REST, plus a new user who may only VIEW LOCATION.
 * That user then signs in through the real login page. The location search lists the new row,
 * while opening the region screen lands on home with "Unauthorized Access".
 */
package com.syratec.sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.seam.SeamTest;

import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** A screen opens only for a user allowed to view it (WEB-INF/pages.xml's restrictions). */
public class ScreenRestrictionPageTest {

    @Test
    public void aUserWithViewOnLocationsListsThemAndIsRefusedTheRegions() throws Exception {
        String location = RestFixtures.unique("loc");
        RestFixtures.create(AuthenticatorTest.admin(), "/api/rest/locations", "{\"name\":\"" + location + "\"}");
        // The nanoTime suffix keeps the user name unique across runs, and the password is derived
        // from the name.
        String name = "u" + System.nanoTime();
        long id = SeamTest.createUser(name, name + "-pw");
        // Seam's contexts are begun for this thread outside any request, so the home lookups below
        // can run; endCall in finally ends them even if the transaction fails.
        Lifecycle.beginCall();
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            LocalHomes.getSatPermissionHome(true).create(LocalHomes.getUserMainHome(true).findByPrimaryKey(id),
                    SatPermissionAction.VIEW.getDbValue(), SatPermissionTarget.LOCATION.getDbValue());
            // The permission must be committed before the browser signs in, or the program's own
            // requests would not see it.
            t.commit();
        } finally {
            Lifecycle.endCall();
        }
        try (Browser browser = Browser.signedIn(name, name + "-pw")) {
            browser.open("/location/location.jsf").fill("search:name", location).press("search:search");
            // Exactly "1 found" holds because the search uses the location's unique name.
            assertTrue(browser.text(), browser.text().contains("1 found"));
            assertTrue(browser.text(), browser.text().contains(location));

            browser.open("/region/region.jsf");
            assertEquals("/sat/home.jsf", browser.path());
            assertTrue(browser.text(), browser.text().contains("Unauthorized Access"));
        }
    }
}
