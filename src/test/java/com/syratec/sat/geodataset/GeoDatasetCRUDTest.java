/*
 * Covers a geo dataset's life on the CRUD bean through a zip upload. A one-row zip is uploaded and
 * the dataset created in one request. The test then polls searches until the dataset reports
 * ready, edits its description, and removes it. Each step runs in its own page.request and asserts
 * the faces messages that request produced.
 */
package com.syratec.sat.geodataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syratec.sat.ScreenPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.richfaces.model.UploadItem;

/** The Geo Datasets screen (geoDatasetCRUD): zip-imported datasets the geo data service fills. */
public class GeoDatasetCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "geo" + System.nanoTime();
        File zip = zip(name);
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((GeoDatasetCRUD) page.component("geoDatasetCRUD")).beginCreation());
            // Starting creation must leave no messages behind.
            assertEquals("[]", page.messages().toString());
            page.request(() -> {
                GeoDatasetCRUD screen = page.component("geoDatasetCRUD");
                // The upload list is a mutable ArrayList holding one UploadItem. The file's long
                // length is narrowed to int for its constructor.
                screen.setUploadData(new ArrayList<>(Collections.singletonList(
                    new UploadItem("geo.zip", (int) zip.length(), "application/zip", zip))));
                // fileUploaded processes the upload data before the name is set and the item is
                // submitted to create.
                screen.fileUploaded();
                screen.getNewItem().setName(name);
                page.submit(screen.getNewItem(), screen::create);
            });
            assertEquals("[\"Create\" operation has been successfully completed.,"
                + " New Dataset will be populated with data by the \"Geo Dataset Service\" soon.]",
                page.messages().toString());

            // Polls up to 100 times, 100 ms apart, and stops once a found item is ready.
            // iterator().next() throws NoSuchElementException if the search returns nothing. The
            // loop can end with an item that is still not ready.
            GeoDatasetSearchItem found = null;
            for (int i = 0; i < 100 && (found == null || !found.getReady()); i++) {
                Thread.sleep(100);
                found = page.request(() -> {
                    GeoDatasetCRUD screen = page.component("geoDatasetCRUD");
                    screen.getSearchCriteria().setName(name);
                    screen.search();
                    return screen.getSearchResult().getItems().iterator().next();
                });
            }
            long id = found.getId();
            // beginEditing takes the id as a string.
            page.request(() -> ((GeoDatasetCRUD) page.component("geoDatasetCRUD")).beginEditing(String.valueOf(id)));
            String description = page.request(() -> {
                GeoDatasetCRUD screen = page.component("geoDatasetCRUD");
                screen.getEditingItem().setDescription("changed");
                page.submit(screen.getEditingItem(), screen::save);
                // The item is read back by id after save, so the description checked is the stored
                // one.
                return screen.getItemById(id).getDescription();
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            assertEquals("changed", description);

            assertNull(page.request(() -> {
                GeoDatasetCRUD screen = page.component("geoDatasetCRUD");
                // getItemById returns null after a successful remove, which the assertion relies
                // on.
                screen.remove(String.valueOf(id));
                return screen.getItemById(id);
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }

    /** a dataset's zip: one phone-to-region mapping */
    private static File zip(String name) throws IOException {
        // Writes a zip with a single phone.csv entry: a header and one phone,region row. The
        // stream is closed before returning, so the caller sees the finished file and its final
        // length.
        File zip = File.createTempFile(name, ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("phone.csv"));
            out.write("phone,region\n1408,CA\n".getBytes(StandardCharsets.US_ASCII));
        }
        return zip;
    }
}
