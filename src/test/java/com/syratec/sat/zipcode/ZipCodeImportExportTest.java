package com.syratec.sat.zipcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.sat.ejb.LocalHomes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.faces.ServletFacesContext;
import org.junit.Test;
import org.richfaces.model.UploadItem;

/**
 * The zip codes' CSV upload (zipCodeImporter: new codes added, known ones updated) and download (zipCodeExporter), as
 * their page calls them.
 */
public class ZipCodeImportExportTest {
    /**
     * The upload's column order. The export puts City and ST before ZIP.
     */
    private static final String HEADER = "ZIP,City,ST,County,Country,TZ,DST\n";

    @Test
    public void importThenExportAndABadLine() throws Exception {
        // The digits of nanoTime from index 8 onward become a per-run prefix, so the codes are
        // p+"1" through p+"4".
        String p = String.valueOf(System.nanoTime()).substring(8);
        // Component.getInstance and the faces context below need a Seam call. The finally block
        // ends it even when an assertion fails.
        Lifecycle.beginCall();
        try {
            // The part from " Skipped" onward is cut off, so only the imported, updated and
            // created counts are compared.
            assertEquals("INFO 2 records have been imported from file. Updated: 0 records. Created: 2 records.",
                    upload(HEADER + p + "1,Springfield,IL,Sangamon,US,C,Y\n" + p + "2,\"Honolulu, HI\",HI,Honolulu,US,H,N\n")
                            .replaceAll(" Skipped.*", ""));
            // Time zone C is stored as -6 × 3600000 = -21600000 ms.
            assertEquals(-6 * 3_600_000, LocalHomes.getZipCodeHome(true).findByPrimaryKey(p + "1").getGmtOffset().intValue());
            assertEquals("ERROR CSV parsing failure at line 3. Column \"TZ\": \"Q\" is not a time zone code",
                    upload(HEADER + p + "3,Chicago,IL,Cook,US,C,Y\n" + p + "4,X,IL,Y,US,Q,Y\n"));

            // Points the current faces context at the capturing response, so the export writes
            // into bytes.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ((ServletFacesContext) FacesContext.getCurrentInstance()).setServlet(null, response(bytes));
            ((ZipCodeExporter) Component.getInstance("zipCodeExporter")).export();
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            // The download is a zip whose first entry is zip_codes.csv.
            assertEquals("zip_codes.csv", zip.getNextEntry().getName());
            String csv = IOUtils.toString(zip, StandardCharsets.UTF_8);
            // The exported CSV ends lines with CRLF. The city with a comma stays quoted.
            assertTrue(csv, csv.startsWith("City,ST,ZIP,County,Country,TZ,DST\r\n"));
            assertTrue(csv, csv.contains("\r\nSpringfield,IL," + p + "1,Sangamon,US,C,Y\r\n"));
            assertTrue(csv, csv.contains("\r\n\"Honolulu, HI\",HI," + p + "2,Honolulu,US,H,N\r\n"));
            assertFalse(csv, csv.contains(p + "3"));

            // Uploading p+"1" again counts as one update and no creation.
            assertEquals("INFO 1 records have been imported from file. Updated: 1 records. Created: 0 records.",
                    upload(HEADER + p + "1,Shelbyville,IL,Shelby,US,E,N\n").replaceAll(" Skipped.*", ""));
            ZipCodeLocal updated = LocalHomes.getZipCodeHome(true).findByPrimaryKey(p + "1");
            // DST "N" is stored as useDST false.
            assertEquals("Shelbyville Shelby false", updated.getCity() + " " + updated.getCounty() + " " + updated.getUseDST());
        } finally {
            Lifecycle.endCall();
        }
    }

    /** uploads the CSV file, imports it, and gives the message the page shows */
    private static String upload(String csv) throws Exception {
        // The temporary file is removed when the JVM exits.
        File file = File.createTempFile("zip_codes", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        ZipCodeImporter importer = (ZipCodeImporter) Component.getInstance("zipCodeImporter");
        // Hands the importer a one-item upload list carrying the file, as the page's upload would.
        importer.setUploadData(new ArrayList<>(Collections.singletonList(new UploadItem(file.getName(), csv.length(), "text/csv", file))));
        importer.importZipCodes();
        List<FacesMessage> messages = FacesContext.getCurrentInstance().getMessageList();
        // Messages pile up during the call, so the last one belongs to this import.
        FacesMessage last = messages.get(messages.size() - 1);
        // Any severity other than INFO is reported with the prefix "ERROR".
        return (last.getSeverity() == FacesMessage.SEVERITY_INFO ? "INFO " : "ERROR ") + last.getSummary();
    }

    /** a response whose body is written to bytes, as a download reaches the browser */
    public static HttpServletResponse response(ByteArrayOutputStream bytes) {
        // Each byte written goes straight into bytes. isReady is always true, and a write listener
        // is ignored.
        ServletOutputStream out = new ServletOutputStream() {
            @Override
            public void write(int b) {
                bytes.write(b);
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener listener) {
            }
        };
        // getOutputStream returns the stream above. Every other method of the proxy returns null.
        return (HttpServletResponse) Proxy.newProxyInstance(ZipCodeImportExportTest.class.getClassLoader(),
                new Class<?>[]{HttpServletResponse.class}, (proxy, m, args) -> "getOutputStream".equals(m.getName()) ? out : null);
    }
}
