/*
 * Works the Regions page in a browser signed in as admin. An empty create must show the null-name
 * error, a named create succeeds, a search by name finds exactly one row, editing renames it, and
 * delete removes it from the page. Every assertion passes the whole page text as its message, so a
 * failure shows what the page said.
 */
package com.syratec.sat.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;

import org.junit.Test;

/** The Regions page as its user works it: New, Create, Search, Edit, Save, Delete. */
public class RegionPageTest {

    @Test
    public void aRegionIsCreatedThroughTheFormFoundBySearchEditedAndDeleted() {
        String name = "page-region-" + System.nanoTime();
        try (Browser browser = Browser.admin()) {
            browser.open("/region/region.jsf").press("search:new");
            // Pressing create before filling the name checks the form's validation.
            browser.press("newForm:create");
            assertTrue(browser.text(), browser.text().contains("Name may not be null"));

            browser.fill("newForm:name", name).press("newForm:create");
            assertTrue(browser.text(), browser.text().contains("\"Create\" operation has been successfully completed."));

            browser.fill("search:name", name).press("search:search");
            // "1 found" holds because the nanoTime name matches only this run's region.
            assertTrue(browser.text(), browser.text().contains("1 found"));
            assertTrue(browser.text(), browser.text().contains(name));

            // Row 0 is the single result of the search above.
            browser.press("result:table:0:edit").fill("editForm:name", name + "-2").press("editForm:save");
            assertTrue(browser.text(), browser.text().contains(name + "-2"));

            browser.press("result:table:0:delete");
            // The renamed region no longer appearing is what shows the delete worked.
            assertFalse(browser.text(), browser.text().contains(name + "-2"));
        }
    }
}
