/*
 * Starts a local migration for a uniquely named batch over REST and opens the batch from its row
 * on the Migration Batches page, checking its name and Committed state. On the tab at index 2 it
 * then selects the one listed domain and removes it from the batch, expecting the count to drop
 * from 1 found to 0 found.
 */
package com.syratec.sat.migrationbatch;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.junit.Test;

/** A migration batch's page, opened from its row: its tabs, and a domain removed from the batch on the Committed tab. */
public class MigrationBatchPageTest {

    @Test
    public void aCommittedDomainIsRemovedFromTheBatch() throws Exception {
        String name = RestFixtures.unique("pmb");
        RestFixtures.localMigrationStarted(AuthenticatorTest.admin(), name, "HIGH");
        try (Browser browser = Browser.admin()) {
            browser.open("/migrationbatch/migrationBatches.jsf").fill("search:name", name).press("search:search")
                .press("result:table:0:batch");
            // The tab characters match the column separators around the name and the state in the
            // page text.
            assertTrue(browser.text(), browser.text().contains(name + " \t") && browser.text().contains("\tCommitted"));

            // Tab index 2 is the tab whose table holds the committed domain used below.
            browser.press("tabs:tab:2:open");
            assertTrue(browser.text(), browser.text().contains("1 found"));
            ((HtmlCheckBoxInput) browser.page.getHtmlElementById("tabResult:table:0:selected")).setChecked(true);
            browser.press("tabResult:removeDomainsFromBatch");
            assertTrue(browser.text(), browser.text().contains("0 found"));
        }
    }
}
