/*
 * Drives the real geo dataset page as admin through Browser, following the create wizard. It
 * starts a new dataset, uploads a zip at the select-file step, and expects the settings step to
 * show the file's name. It then names and creates the dataset, and finally searches for it and
 * deletes it. Every assertion passes the whole page text as its failure message.
 */
package com.syratec.sat.geodataset;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The Geo datasets page's create wizard: its file uploaded (step SelectFile), its mappings shown and settings made (Config). */
public class GeoDatasetPageTest {

    @Test
    public void aDatasetIsCreatedThroughTheWizardsSteps() throws Exception {
        String name = "pgeo" + System.nanoTime();
        File zip = File.createTempFile(name, ".zip");
        // The temporary zip is deleted when the JVM exits.
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("phone.csv"));
            out.write("phone,region\n1408,CA\n".getBytes(StandardCharsets.US_ASCII));
        }
        try (Browser browser = Browser.admin()) {
            browser.open("/geodataset/geoDataset.jsf").press("search:new");
            assertTrue(browser.text(), browser.text().contains("New geo dataset: select its file"));
            browser.upload("selectFileForm:file", zip);
            browser.press("selectFileForm:upload");
            assertTrue(browser.text(), browser.text().contains("New geo dataset: settings"));
            assertTrue(browser.text(), browser.text().contains("File: " + zip.getName()));

            browser.fill("newForm:name", name).press("newForm:create");
            assertTrue(browser.text(), browser.text().contains("New Dataset will be populated with data"));

            // The unique name makes row 0 of the result table the dataset just created.
            browser.fill("search:name", name).press("search:search").press("result:table:0:delete");
            assertTrue(browser.text(), browser.text().contains("\"Remove\" operation has been successfully completed."));
        }
    }
}
