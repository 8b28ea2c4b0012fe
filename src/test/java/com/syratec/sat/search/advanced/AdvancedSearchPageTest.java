/*
 * Uses a browser on the Regions page to create two regions and apply a name EQUALS condition
 * without giving a filter name. The conditions are saved as a data filter, cleared, and the saved
 * filter is chosen and applied, giving the same single hit. Both regions and the filter are
 * deleted at the end.
 */
package com.syratec.sat.search.advanced;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;

import java.util.Arrays;

import org.junit.Test;

/** The advanced search of a screen's page (Regions): Apply needs no filter name; a saved filter is chosen and applied. */
public class AdvancedSearchPageTest {

    @Test
    public void conditionsApplyWithoutAFilterNameAndTheSavedFilterIsChosenAndApplied() {
        String name = "as-region-" + System.nanoTime();
        String filter = "as-filter-" + System.nanoTime();
        try (Browser browser = Browser.admin()) {
            browser.open("/region/region.jsf");
            for (String region : Arrays.asList(name, name + "x")) {
                // The second region's "x" suffix keeps it out of the EQUALS match, so one hit is
                // expected.
                browser.press("search:new").fill("newForm:name", region).press("newForm:create");
            }
            browser.press("advancedSearch:beginEditing").fill("advancedSearch:conditions", "{\"conditionsGrouping\":\"ALL\","
                + "\"conditions\":[{\"field\":\"name\",\"operation\":\"EQUALS\",\"value\":\"" + name + "\"}]}")
                .press("advancedSearch:apply");
            // The word boundary stops "11 found" from matching, and (?s) lets .* cross line
            // breaks.
            assertTrue(browser.text(), browser.text().matches("(?s).*\\b1 found.*"));
            // Checks the raw response for escaped bold markup.
            assertFalse(browser.text(), browser.page.getWebResponse().getContentAsString().contains("&lt;b&gt;"));

            browser.fill("saveFilter:filterName", filter).press("saveFilter:saveFilter");
            assertTrue(browser.text(), browser.text().contains("Data Filter is successfully created"));
            // The conditions are cleared before the saved filter is applied, so the single hit
            // comes from the filter.
            browser.press("advancedSearch:clear").fill("dataFilters:dataFilter", filter).press("dataFilters:applyDataFilter");
            assertTrue(browser.text(), browser.text().contains("(filter " + filter + ")"));
            assertTrue(browser.text(), browser.text().matches("(?s).*\\b1 found.*"));

            // Deletes the matching region, then clears, searches and deletes the "x" region; the
            // filter is deleted on the data filter page.
            browser.press("result:table:0:delete").press("advancedSearch:clear")
                .fill("search:name", name + "x").press("search:search").press("result:table:0:delete");
            browser.open("/datafilter/dataFilter.jsf").fill("search:name", filter).press("search:search")
                .press("result:table:0:delete");
        }
    }
}
