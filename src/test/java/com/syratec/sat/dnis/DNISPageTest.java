package com.syratec.sat.dnis;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

/** The Phone numbers page's importer panel: a file of numbers uploaded into a tenant, Refresh until done, its counts. */
public class DNISPageTest {

    @Test
    public void aFileImportedThroughThePanelIsCounted() throws Exception {
        String name = "n" + System.nanoTime();
        JSONObject tenant = RestFixtures.tenant(AuthenticatorTest.admin(), name);
        // The last nine characters of the clock-based name, so the numbers differ per run.
        String number = name.substring(name.length() - 9);
        // Three lines with the first repeated, so the page should show 3 total, 2 added and 1
        // ignored.
        String text = imported(String.valueOf(tenant.getLong("id")), "1" + number, "2" + number, "1" + number);
        assertTrue(text, text.contains("Total 3, added 2, ignored 1"));
    }

    /** the page once a file of these lines, imported as Local numbers into the tenant (when given), is finished */
    private static String imported(String partitionId, String... lines) throws Exception {
        File file = File.createTempFile("dnises", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        try (Browser browser = Browser.admin()) {
            browser.open("/dnis/dnis.jsf").press("search:openImport").fill("importForm:numberCategoryId", "Local");
            // When null, the partition field keeps whatever the page puts in it.
            if (partitionId != null) {
                browser.fill("importForm:partitionId", partitionId);
            }
            browser.upload("importForm:file", file);
            browser.press("importForm:import");
            // The import finishes after the upload request, so the page is refreshed until it
            // reports it has finished.
            browser.refreshUntilFinished("importForm:refresh");
            return browser.text();
        }
    }
}
