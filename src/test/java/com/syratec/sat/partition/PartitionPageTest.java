/*
 * Builds a fresh service center, a provider on it, a core host, a recordings NAS, a rate plan, an
 * account profile and a country code through the REST API, all named after one generated name. It
 * then drives the Tenants page's wizard in an admin Browser through Identity, Account and Locales
 * to Review. After creation it searches by name and checks that the result row shows the name
 * twice along with today's UTC date.
 */
package com.syratec.sat.partition;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.htmlunit.html.HtmlSelect;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The Tenants page: the create wizard steps through Identity, Account and Locales to Review and creates the tenant,
 * listed as opened today.
 */
public class PartitionPageTest {

    @Test
    public void theWizardStepsToReviewAndCreatesTheTenant() {
        String name = "pw" + System.nanoTime();
        SatServer.Client client = AuthenticatorTest.admin();
        long center = RestFixtures.serviceCenter(client, name);
        long provider = RestFixtures.provider(client, name, center);
        RestFixtures.host(client, name + "core", provider, "core");
        RestFixtures.nas(client, name + "nas", center, "nasForRecordings");
        long ratePlan = RestFixtures.create(client, "/api/rest/rate-plans",
            new JSONObject().put("name", name).put("minBalance", 0).put("dnisDialPlan", false));
        RestFixtures.create(client, "/api/rest/account-profiles", new JSONObject().put("name", name).put("costPerAgent", 1)
            .put("decimals", 2).put("costPerInboundLine", 1).put("maxBalance", 100).put("pdcRatePlanId", ratePlan));
        // The country code is 8 plus the name's last six characters; for "pw1234567890123" that is
        // "8890123", which varies between runs.
        client.post("/api/rest/country-codes", new JSONObject().put("countryName", name)
            .put("countryCode", "8" + name.substring(name.length() - 6)).put("internationalDialingPrefix", "00")
            .put("localizationAllowed", true).toString());

        try (Browser browser = Browser.admin()) {
            browser.open("/partition/partition.jsf").press("search:new").press("newForm:next");
            assertTrue(browser.text(), browser.text().contains("New tenant: Identity"));
            // The provider, profile, country and NASes made above are all chosen by the shared
            // name.
            browser.fill("newForm:name", name).fill("newForm:providerId", name).press("newForm:next");
            assertTrue(browser.text(), browser.text().contains("New tenant: Account"));
            browser.fill("newForm:accountNumber", name).fill("newForm:profileId", name)
                .fill("newForm:nationalCounryCode", name).fill("newForm:contactName", "Joe")
                .fill("newForm:email", "joe@example.com").fill("newForm:fullName", "Admin")
                .fill("newForm:password1", "Passw0rd!x").fill("newForm:password2", "Passw0rd!x")
                .fill("newForm:coreHostName", name + "core").fill("newForm:recordingsNASId", name + "nas")
                .fill("newForm:promptsNASId", name + "nas").press("newForm:next");
            assertTrue(browser.text(), browser.text().contains("New tenant: Locales"));
            // The first locale option is selected directly on the select element before moving to
            // Review.
            HtmlSelect locales = (HtmlSelect) browser.page.getHtmlElementById("newForm:locales");
            locales.setSelectedAttribute(locales.getOption(0), true);
            browser.press("newForm:next");
            assertTrue(browser.text(), browser.text().contains("New tenant: Review"));
            browser.press("newForm:create");
            assertTrue(browser.text(), browser.text().contains("\"Create\" operation has been successfully completed."));

            browser.fill("search:name", name).press("search:search");
            String table = browser.page.getHtmlElementById("result:table").asNormalizedText();
            // Whitespace is collapsed so the name can be matched twice in a row across the cell
            // breaks of the table text.
            assertTrue(table, table.replaceAll("\\s+", " ").contains(" " + name + " " + name + " "));
            assertTrue(table, table.contains(LocalDate.now(ZoneOffset.UTC).toString())); // opened today (JSF dates are GMT)
        }
    }
}
