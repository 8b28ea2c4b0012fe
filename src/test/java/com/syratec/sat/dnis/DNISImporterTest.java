/*
 * Imports an uploaded CSV of three lines, one of them a repeat, into a new tenant through the
 * dnisImporter component. It then checks the importer's counts and the numbers the REST API lists
 * for that tenant. The request starts the import, polls refreshImportInfo until the state is DONE,
 * and only then reads the failure message and the counts.
 */
package com.syratec.sat.dnis;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.interfaces.NumberCategory;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.importer.ImportState;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.richfaces.model.UploadItem;

/** The DNIS screen's batch import of an uploaded file of numbers into a tenant (003_sat's DNISManager). */
public class DNISImporterTest {

    @Test
    public void importedNumbersAreListedOnceEach() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "i" + System.nanoTime();
        JSONObject tenant = RestFixtures.tenant(client, name);
        // The last nine characters of the nanosecond name, e.g. "i123456789012" gives "456789012";
        // the prefixes "1" and "2" then make two distinct numbers.
        String number = name.substring(name.length() - 9);
        File file = File.createTempFile("dnises", ".csv");
        // The third line repeats the first, which is why the counts expected below are 3 total, 2
        // added and 1 ignored.
        Files.write(file.toPath(), Arrays.asList("1" + number, "2" + number, "1" + number), StandardCharsets.UTF_8);

        try (ScreenPage page = ScreenPage.signIn()) {
            int[] counts = page.request(() -> {
                DNISImporter importer = page.component("dnisImporter");
                importer.openImport();
                importer.getDnis().setProviderId(tenant.getLong("providerId"));
                importer.getDnis().setPartitionId(tenant.getLong("id"));
                importer.getDnis().setNumberCategoryId(NumberCategory.LOCAL.getId());
                importer.getDnis().setGroup("imported");
                importer.setUploadData(new ArrayList<>(Collections.singletonList(
                        new UploadItem(file.getName(), (int) file.length(), "text/csv", file))));
                importer.importDNIS();
                // 300 tries of 100 ms each cap the wait at about 30 seconds; if DONE never
                // arrives, the counts are read anyway and the assertion on them fails.
                for (int i = 0; i < 300 && importer.getState() != ImportState.DONE; i++) {
                    Thread.sleep(100);
                    importer.refreshImportInfo();
                }
                assertEquals(null, importer.getFailureMsg());
                return new int[] {importer.getTotalCount(), importer.getAddedCount(), importer.getIgnoredCount()};
            });
            assertEquals("[3, 2, 1]", Arrays.toString(counts));
        }

        JSONArray numbers = RestFixtures.items(client, "/api/rest/phone-numbers?order_by=number&tenantId="
                + tenant.getLong("id"));
        // Only two rows, because the repeated number was stored once; ordered by number,
        // "1"+number comes first.
        assertEquals(2, numbers.length());
        assertEquals("1" + number, numbers.getJSONObject(0).getString("number"));
        // The second row carries the group set on the importer's template item before the import.
        assertEquals("imported", numbers.getJSONObject(1).getString("carrierGroupName"));
    }
}
