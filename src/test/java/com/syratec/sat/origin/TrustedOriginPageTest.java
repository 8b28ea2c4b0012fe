/*
 * Uses a Browser signed in as admin to upload a one-row CSV on the Trusted origins page and map
 * its Origin and Tenant columns, with the tenant matched by account name. It then imports the CSV,
 * searches for the origin and finds it listed with its tenant.
 */
package com.syratec.sat.origin;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** The Trusted origins page's importer: a CSV uploaded, its header loaded, its columns mapped, the origins imported. */
public class TrustedOriginPageTest {

    @Test
    public void originsImportedThroughThePageAreCounted() throws Exception {
        // One generated name serves as the tenant, the host part of the origin and the search
        // pattern.
        String name = "o" + System.nanoTime();
        RestFixtures.tenant(AuthenticatorTest.admin(), name);
        File csv = File.createTempFile("origins", ".csv");
        csv.deleteOnExit();
        Files.write(csv.toPath(), Arrays.asList("Origin,Tenant", "https://" + name + ".example.com," + name),
            StandardCharsets.UTF_8);
        try (Browser browser = Browser.admin()) {
            browser.open("/origin/trustedOrigin.jsf");
            browser.upload("importForm:file", csv);
            browser.press("importForm:loadHeader")
                .fill("mappingForm:originColumn", "Origin").fill("mappingForm:relatedFieldColumn", "Tenant")
                .fill("mappingForm:relationField", "ACCOUNT_NAME").press("mappingForm:import");
            assertTrue(browser.text(), browser.text().contains("Trusted origins added: 1. Failed: 0."));

            // The % wildcards around the name match the generated origin.
            browser.fill("search:origin", "%" + name + "%").press("search:search");
            // The origin and tenant name appear as adjacent cells, separated in the page text by a
            // space and a tab.
            assertTrue(browser.text(), browser.text().contains("https://" + name + ".example.com \t" + name));
        }
    }
}
