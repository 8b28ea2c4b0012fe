/*
 * Uses a browser on the SIP Providers page. An alias and an outbound pattern are added in the
 * sub-editors of a new provider, the inbound script is tested against a sample SIP message, and
 * the provider is created. It is then reopened to check that both sub-items were saved, and
 * deleted.
 */
package com.syratec.sat.sipprovider;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;

import org.junit.Test;

/**
 * The SIP Providers page: an alias and an outbound pattern added in the sub-editors are saved with the new provider;
 * the inbound script's test shows the variables it puts from the SIP message.
 */
public class SipProviderPageTest {

    @Test
    public void subItemsAddedInTheSubEditorsAreSavedWithTheNewProvider() {
        String name = "page-sp-" + System.nanoTime();
        try (Browser browser = Browser.admin()) {
            browser.open("/sipprovider/sipProvider.jsf").press("search:new");
            // The sub-items are added before the provider itself is created.
            browser.press("aliases:new").fill("aliasesNew:name", "alias.example.com").press("aliasesNew:create");
            browser.press("outboundPatterns:new").fill("outboundPatternsNew:pattern", "^1(.*)")
                .fill("outboundPatternsNew:output", "$1").press("outboundPatternsNew:create");
            assertTrue(browser.text(), browser.text().contains("alias.example.com"));
            // The tab separates the pattern and output cells in the page text.
            assertTrue(browser.text(), browser.text().contains("^1(.*)\t$1"));

            browser.fill("newForm:name", name).fill("newForm:inboundProcessingScript", "variables.put('caller', message.split(' ')[1]);")
                .fill("newForm:sipMessageText", "INVITE sip:bob@example.com SIP/2.0").press("newForm:testInboundScript");
            assertTrue(browser.text(), browser.text().contains("Script is ok."));
            // The variables table shows the name and value separated by a tab.
            assertTrue(browser.text(), browser.text().contains("caller\tsip:bob@example.com"));

            browser.press("newForm:create");
            assertTrue(browser.text(), browser.text().contains("\"Create\" operation has been successfully completed."));

            // Finds the provider by its unique name and opens the first row for editing.
            browser.fill("search:name", name).press("search:search").press("result:table:0:edit");
            assertTrue(browser.text(), browser.text().contains("alias.example.com"));
            assertTrue(browser.text(), browser.text().contains("^1(.*)\t$1"));
            // Cancels the dialog before deleting the row.
            browser.press("editForm:cancel").press("result:table:0:delete");
        }
    }
}
