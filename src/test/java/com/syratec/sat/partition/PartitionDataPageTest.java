/*
 * Creates a tenant through REST, saves a contact city on its data page in an admin Browser, and
 * reopens the page to check that the field still holds the city.
 */
package com.syratec.sat.partition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.htmlunit.html.HtmlInput;
import org.json.JSONObject;
import org.junit.Test;

/** The tenant data page: the contact's city saved there is shown when the page is opened again. */
public class PartitionDataPageTest {

    @Test
    public void theContactSavedIsShownAgain() {
        String name = RestFixtures.unique("pd");
        JSONObject tenant = RestFixtures.tenant(AuthenticatorTest.admin(), name);
        // The page picks its tenant from the partitionId query parameter.
        String page = "/partition/partitionData.jsf?partitionId=" + tenant.getLong("id");
        try (Browser browser = Browser.admin()) {
            browser.open(page).fill("contact:city", "Springfield").press("contact:save");
            assertTrue(browser.text(), browser.text().contains("Contact of Account \"" + name + "\" has been successfully updated"));

            browser.open(page);
            // Read from the input element after a fresh open, so the value shown is the stored
            // one.
            assertEquals("Springfield", ((HtmlInput) browser.page.getHtmlElementById("contact:city")).getValue());
        }
    }
}
