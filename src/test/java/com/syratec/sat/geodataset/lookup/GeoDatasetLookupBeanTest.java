/*
 * Looks up a phone's region both in an uploaded dataset and in a region correction. The dataset
 * maps a five-character phone prefix to the quoted region "CA, North". The test polls until the
 * dataset is ready, then adds a correction for the full number with region NY and description
 * "moved". Two lookups follow: a blank key must fail validation, and the number plus four digits
 * must yield the correction's description and the dataset's value. Both records are removed
 * together at the end.
 */
package com.syratec.sat.geodataset.lookup;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.geodataset.GeoDatasetCRUD;
import com.syratec.sat.geodataset.GeoDatasetSearchItem;
import com.syratec.sat.geodataset.phoneregion.PhoneRegionCorrCRUD;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.richfaces.model.UploadItem;

/** The Geo Dataset Lookup screen (geoDatasetLookupBean): a phone's region in a dataset and in the corrections. */
public class GeoDatasetLookupBeanTest {

    @Test
    public void aPhoneIsLookedUpInTheDatasetAndTheCorrections() throws Exception {
        String name = "look" + System.nanoTime();
        // Builds "+1" plus the last six digits of nanoTime, zero-padded. For example, 123456789
        // gives 456789, so the number is "+1456789".
        String correction = String.format("+1%06d", System.nanoTime() % 1000000);
        File zip = File.createTempFile(name, ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("phone.csv"));
            // The dataset row keys on the first five characters, "+1456" in that example. The
            // region is quoted because it contains a comma.
            out.write(("phone,region\n" + correction.substring(0, 5) + ",\"CA, North\"\n").getBytes(StandardCharsets.US_ASCII));
        }
        try (ScreenPage page = ScreenPage.signIn()) {
            long dataset = page.request(() -> {
                GeoDatasetCRUD datasets = page.component("geoDatasetCRUD");
                datasets.beginCreation();
                datasets.setUploadData(new ArrayList<>(Collections.singletonList(
                    new UploadItem("geo.zip", (int) zip.length(), "application/zip", zip))));
                datasets.fileUploaded();
                datasets.getNewItem().setName(name);
                // create is called directly rather than through page.submit, and
                // getLastCreatedItemId then supplies the new dataset's id.
                datasets.create();
                return datasets.getLastCreatedItemId();
            });
            boolean ready = false;
            for (int i = 0; i < 100 && !ready; i++) {
                Thread.sleep(100);
                ready = page.request(() -> {
                    GeoDatasetCRUD datasets = page.component("geoDatasetCRUD");
                    datasets.getSearchCriteria().setName(name);
                    datasets.search();
                    // allMatch is also true on an empty result, so an empty search ends the wait
                    // as well.
                    return datasets.getSearchResult().getItems().stream().allMatch(GeoDatasetSearchItem::getReady);
                });
            }
            Long corrected = page.request(() -> {
                PhoneRegionCorrCRUD corrections = page.component("phoneRegionCorrCRUD");
                corrections.beginCreation();
                corrections.getNewItem().setName(correction);
                corrections.getNewItem().setRegion("NY");
                corrections.getNewItem().setDescription("moved");
                corrections.create();
                return corrections.getLastCreatedItemId();
            });

            // The first key is blank. The second extends the corrected number, for example
            // "+14567891234".
            for (String key : Arrays.asList(" ", correction + "1234")) {
                String description = page.request(() -> {
                    GeoDatasetLookupBean lookup = page.component("geoDatasetLookupBean");
                    lookup.setLookupType(GeoDatasetLookupType.REGION_BY_PHONE);
                    lookup.setKey(key);
                    lookup.setDatasetId(dataset);
                    lookup.lookup();
                    // The ternary guards only the null case. Otherwise the whole concatenation of
                    // the first correction's description and the first dataset rule's value is
                    // returned.
                    return lookup.getCorrectionRules() == null ? null : lookup.getCorrectionRules().get(0).getDescription()
                            + " from " + lookup.getDatasetRules().get(0).getValue();
                });
                // For the blank key only the validation message is checked, not the description.
                if (key.trim().isEmpty()) {
                    assertEquals("[Key: Validation Error: Value is required.]", page.messages().toString());
                } else {
                    assertEquals("[]", page.messages().toString());
                    assertEquals("moved from CA, North", description); // a quoted CSV field keeps its comma
                }
            }

            // Both removes run in one request, so that request yields two Remove messages.
            page.request(() -> {
                ((PhoneRegionCorrCRUD) page.component("phoneRegionCorrCRUD")).remove(String.valueOf(corrected));
                ((GeoDatasetCRUD) page.component("geoDatasetCRUD")).remove(String.valueOf(dataset));
            });
            assertEquals("[\"Remove\" operation has been successfully completed.,"
                + " \"Remove\" operation has been successfully completed.]",
                page.messages().toString());
        }
    }
}
