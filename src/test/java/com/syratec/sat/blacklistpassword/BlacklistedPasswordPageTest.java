/*
 * Drives the Blacklisted passwords page in a browser as admin. It opens the import panel, uploads
 * a two-line file and starts the import. It then presses the refresh button until the import is
 * finished, checks the counts shown, and finally closes the panel and searches for the imported
 * passwords.
 */
package com.syratec.sat.blacklistpassword;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** The Blacklisted passwords page's importer panel: a file uploaded into its getter-only list, its counts refreshed. */
public class BlacklistedPasswordPageTest {

    @Test
    public void aFileImportedThroughThePanelIsCounted() throws Exception {
        String p = "pp" + System.nanoTime();
        File file = File.createTempFile(p, ".txt");
        file.deleteOnExit();
        // Both lines are distinct, so both should be added.
        Files.write(file.toPath(), Arrays.asList(p + "a", p + "b"), StandardCharsets.UTF_8);
        try (Browser browser = Browser.admin()) {
            browser.open("/blacklistpassword/blacklistedPassword.jsf").press("search:openImport");
            browser.upload("importForm:file", file);
            browser.press("importForm:import");
            // The panel's refresh button is pressed until the browser reports the import as
            // finished.
            browser.refreshUntilFinished("importForm:refresh");
            // The page text must show a total of 2 with 2 added.
            assertTrue(browser.text(), browser.text().contains("Total 2, added 2"));

            // After the panel is closed, a search on the prefix pattern must report both rows.
            browser.press("importForm:close").fill("search:pattern", p + "%").press("search:search");
            assertTrue(browser.text(), browser.text().contains("2 found"));
        }
    }
}
