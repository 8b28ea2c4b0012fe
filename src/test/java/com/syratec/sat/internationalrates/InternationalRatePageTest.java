/*
 * Creates a country code and an international rate over REST as admin, then searches the
 * International Rates page in a browser by the rate's name alone and expects the country's name in
 * the result. The nanoTime suffix keeps both the country and the rate unique on each run.
 */
package com.syratec.sat.internationalrates;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** The International Rates page: criteria left empty (the country unchosen) match every rate, not only empty ones. */
public class InternationalRatePageTest {

    @Test
    public void searchWithoutACountryListsTheRatesOfEveryCountry() {
        SatServer.Client client = AuthenticatorTest.admin();
        String code = String.valueOf(System.nanoTime());
        client.post("/api/rest/country-codes", new JSONObject().put("countryName", "Page" + code).put("countryCode", code)
                .put("internationalDialingPrefix", "00").put("localizationAllowed", true).toString());
        // countryId is given the same string that was posted as the country's countryCode, which
        // ties the rate to that country.
        client.post("/api/rest/international-rates", new JSONObject().put("name", "Rate" + code).put("countryId", code)
                .put("cityCode", "7").put("cityCodeLength", 1).put("defaultMinimum", 6).put("defaultIncrement", 6)
                .put("rate", 0.12).put("gmtOffset", 2).put("carrierGroupName", "grp").toString());
        try (Browser browser = Browser.admin()) {
            // Only the name field is filled, so the country criterion stays empty and the row must
            // still be found.
            browser.open("/internationalrates/internationalRate.jsf").fill("search:name", "Rate" + code).press("search:search");
            assertTrue(browser.text(), browser.text().contains("Page" + code));
        }
    }
}
