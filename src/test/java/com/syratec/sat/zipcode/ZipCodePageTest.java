/*
 * Signs in as an administrator, imports a one-row zip code CSV through the page's import form and
 * checks the page reports one imported record. It then clicks Export and checks that the response
 * is a zip whose first entry, zip_codes.csv, holds the uploaded row. In the export, city and state
 * come before the zip code.
 */
package com.syratec.sat.zipcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.htmlunit.Page;
import org.junit.Test;

/** The Zip codes page's CSV upload (h:inputFile) and its Export button's download. */
public class ZipCodePageTest {

    @Test
    public void aFileUploadedThroughThePageIsInTheDownloadedExport() throws Exception {
        // Keeps the fast-changing low digits of nanoTime, so each run gets a new code and the
        // export check cannot match a row left by an earlier run.
        String code = String.valueOf(System.nanoTime()).substring(7);
        File csv = File.createTempFile("zip_codes", ".csv");
        csv.deleteOnExit();
        // A header line plus one data row, which the page reports as one record.
        Files.write(csv.toPath(), ("ZIP,City,ST,County,Country,TZ,DST\n" + code + ",Peoria,IL,Peoria,US,C,Y\n")
            .getBytes(StandardCharsets.UTF_8));
        try (Browser browser = Browser.admin()) {
            browser.open("/zipcode/zipCode.jsf");
            browser.upload("importForm:file", csv);
            browser.press("importForm:import");
            // Passing the page text as the failure message shows what the page said instead.
            assertTrue(browser.text(), browser.text().contains("1 records have been imported from file."));

            Page download = browser.page.getHtmlElementById("search:export").click();
            assertEquals("application/zip", download.getWebResponse().getContentType());
            try (ZipInputStream zip = new ZipInputStream(download.getWebResponse().getContentAsStream())) {
                assertEquals("zip_codes.csv", zip.getNextEntry().getName());
                // Reading after getNextEntry gives only that entry's content. The expected order
                // is the export's own layout (city, state, code, ...), not the upload's.
                assertTrue(IOUtils.toString(zip, StandardCharsets.UTF_8).contains("Peoria,IL," + code + ",Peoria,US,C,Y"));
            }
        }
    }
}
