/*
 * Imports area codes from CSV through areaCodeImporter, as the upload page does, and checks the
 * importer's messages for one good file and one bad file. It then searches areaCodeBean by prefix
 * and compares each code with its GMT offset. The codes share a prefix taken from nanoTime, and
 * the finally block deletes every one of them whether or not it was imported.
 */
package com.syratec.sat.areadcode;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.richfaces.model.UploadItem;

/** The Area Codes screen (areaCodeBean: search, and the CSV upload of areaCodeImporter). */
public class AreaCodeBeanTest {

    @Test
    public void importedCodesAreFound() throws Exception {
        // Keeps nanoTime's tail digits as the prefix; for example, "123456789012345" gives
        // "789012345" and the codes "7890123451" and "7890123452".
        String p = String.valueOf(System.nanoTime()).substring(6);
        try (ScreenPage page = ScreenPage.signIn()) {
            // Both data rows are valid, so both are created. The message's variable " Skipped…"
            // tail is cut off before comparing.
            upload(page, "AREA,TZ\n" + p + "1,E\n" + p + "2,P\n");
            assertEquals("[2 records have been imported from file. Updated: 0 records. Created: 2 records.",
                page.messages().toString().replaceAll(" Skipped.*", ""));
            upload(page, "AREA,TZ\n" + p + "3,E\n,C\n");
            assertEquals("[CSV parsing failure at line 3. Column \"AREA\": \"AREA\" value is missed]", page.messages().toString());

            List<String> found = page.request(() -> {
                AreaCodeBean bean = page.component("areaCodeBean");
                // The trailing % lets the search find every code of this run by its prefix.
                bean.getSearchCriteria().setCode(p + "%");
                bean.search();
                return bean.getSearchResult().getItems().stream().map(a -> a.getCode() + " " + a.getGmtOffset())
                    .collect(Collectors.toList());
            });
            // In the imported rows, E came out as GMT-05:00 and P as GMT-08:00.
            assertEquals("[" + p + "1 GMT-05:00, " + p + "2 GMT-08:00]", found.toString());
        } finally {
            // Joins a running transaction if there is one. Each code is removed on its own, and a
            // code that was never imported (p + "3" at least) raises ObjectNotFoundException,
            // which is skipped.
            try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                for (String code : new String[] {p + "1", p + "2", p + "3"}) {
                    try {
                        Entity.AREA_CODE.getHome().findByPrimaryKey(code).remove();
                    } catch (javax.ejb.ObjectNotFoundException e) {
                        // not imported
                    }
                }
                t.commit();
            }
        }
    }

    /** the CSV file uploaded and imported, as the page does it */
    private static void upload(ScreenPage page, String csv) throws Exception {
        // Each upload gets its own temp file, deleted when the JVM exits. Its name and length fill
        // the UploadItem the way the upload widget would.
        File file = File.createTempFile("area_codes", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        page.request(() -> {
            AreaCodeImporter importer = page.component("areaCodeImporter");
            importer.setUploadData(new ArrayList<>(Collections.singletonList(
                new UploadItem(file.getName(), (int) file.length(), "text/csv", file))));
            importer.importAreaCodes();
        });
    }
}
