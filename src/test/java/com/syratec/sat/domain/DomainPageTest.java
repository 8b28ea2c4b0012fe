/*
 * Drives the Domains page in an HtmlUnit browser. One test ticks only two columns, shows them,
 * saves that choice, reopens the page, where the header has 24 columns, and loads the saved choice
 * back. The other test opens a domain's edit form, sets only its notes and saves.
 */
package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.Arrays;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.junit.Test;

/**
 * The Domains page: the columns chosen are the table's, and the saved choice comes back on a new visit; a tenant's
 * domain is saved with its optional fields left empty.
 */
public class DomainPageTest {

    @Test
    public void theChosenColumnsAreShownSavedAndLoadedAgain() {
        String name = "dp" + System.nanoTime();
        RestFixtures.tenant(AuthenticatorTest.admin(), name);
        try (Browser browser = Browser.admin()) {
            browser.open("/domain/domain.jsf").fill("search:name", name).press("search:search");
            // Every checkbox in the column chooser is set: ticked only if its value is "Domain
            // Name" or "Account Name", cleared otherwise.
            for (HtmlCheckBoxInput column : browser.page.getHtmlElementById("result:columns")
                .getByXPath(".//input[@type='checkbox']").toArray(new HtmlCheckBoxInput[0])) {
                column.setChecked(Arrays.asList("Domain Name", "Account Name").contains(column.getValueAttribute()));
            }
            browser.press("result:showColumns");
            assertEquals("Domain Name\tAccount Name\n" + name + "\t" + name, rows(browser));

            // After reopening and searching again, the header counts 24 tab-separated cells until
            // the saved choice is loaded.
            browser.press("result:saveColumns").open("/domain/domain.jsf").fill("search:name", name).press("search:search");
            assertEquals(24, rows(browser).split("\n")[0].split("\t").length);
            browser.press("result:loadColumns");
            assertEquals("Domain Name\tAccount Name\n" + name + "\t" + name, rows(browser));
        }
    }

    @Test
    public void aDomainIsSavedWithItsOptionalFieldsLeftEmpty() {
        String name = "de" + System.nanoTime();
        RestFixtures.tenant(AuthenticatorTest.admin(), name);
        try (Browser browser = Browser.admin()) {
            // Row 0 is the first result of the search for the unique name, and its Edit button
            // opens the form.
            browser.open("/domain/domain.jsf").fill("search:name", name).press("search:search").press("result:table:0:edit");
            browser.fill("editForm:notes", "notes of " + name).press("editForm:save");
            assertTrue(browser.text(), browser.text().contains("\"Save\" operation has been successfully completed."));
        }
    }

    /** the table's header and rows, without the columns of the tick box and the Edit button */
    private static String rows(Browser browser) {
        // Drops the tick-box and Edit cells, then tabs and spaces at each line end; e.g.
        // "unchecked\tdp1\tdp1\tEdit" becomes "dp1\tdp1".
        return browser.page.getHtmlElementById("result:table").asNormalizedText().replace("unchecked\t", "")
            .replace("\tEdit", "").replaceAll("[\t ]+(\n|$)", "$1").trim();
    }
}
