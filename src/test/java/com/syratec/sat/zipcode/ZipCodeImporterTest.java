package com.syratec.sat.zipcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.SignedInCall;
import com.syratec.sat.rest.AuthenticatorTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jboss.seam.Component;
import org.json.JSONObject;
import org.junit.Test;
import org.richfaces.model.UploadItem;

/** The Zip Codes screen's import of an uploaded CSV file: new codes are added, known ones updated (issue 7). */
public class ZipCodeImporterTest {

    @Test
    public void importAddsThenUpdates() throws Exception {
        String code = String.valueOf(System.nanoTime()).substring(9);
        List<String> first = importCsv("ZIP,City,ST,County,Country,TZ,DST\n" + code + ",Springfield,IL,Sangamon,US,C,Y\n");
        List<String> second = importCsv("ZIP,City,ST,County,Country,TZ,DST\n" + code + ",Shelbyville,IL,Shelby,US,E,N\n");
        assertTrue(first.toString(), first.toString().startsWith("[1 records have been imported from file. Updated: 0 records. Created: 1 records."));
        assertTrue(second.toString(), second.toString().startsWith("[1 records have been imported from file. Updated: 1 records. Created: 0 records."));

        SatServer.Client client = AuthenticatorTest.admin();
        JSONObject zip = new JSONObject(client.get("/api/rest/zipcodes/" + code).body);
        assertEquals("Shelbyville", zip.getString("city"));
        assertEquals("Shelby", zip.getString("county"));
        assertEquals(false, zip.getBoolean("useDST"));
        assertEquals(204, client.delete("/api/rest/zipcodes/" + code).status);
    }

    private static List<String> importCsv(String csv) throws Exception {
        File file = File.createTempFile("zipcodes", ".csv");
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        return SignedInCall.run(() -> {
            ZipCodeImporter importer = (ZipCodeImporter) Component.getInstance("zipCodeImporter");
            importer.setUploadData(new ArrayList<>(Collections.singletonList(
                    new UploadItem(file.getName(), (int) file.length(), "text/csv", file))));
            importer.importZipCodes();
            return SignedInCall.messages();
        });
    }
}
