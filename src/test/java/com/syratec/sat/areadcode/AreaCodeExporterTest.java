/*
 * Checks that the area code CSV download contains an area code that was first created through the
 * REST API. The test posts the code as admin. Then, inside a signed-in screen request, it swaps
 * the Faces servlet response for one built on an in-memory buffer and calls export, so the
 * download lands in that buffer. Afterwards the buffer is opened as a zip, and its first entry is
 * read as UTF-8 text and checked for the header and the new code's row.
 */
package com.syratec.sat.areadcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.zipcode.ZipCodeImportExportTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.jboss.seam.faces.ServletFacesContext;
import org.junit.Test;

/** The area codes' CSV download (areaCodeExporter). */
public class AreaCodeExporterTest {

    @Test
    public void downloadHoldsTheAreaCodes() throws Exception {
        // The code is the nanoTime remainder below 100000000, so it has at most eight digits and
        // differs between runs.
        String code = String.valueOf(System.nanoTime() % 100000000);
        // The area code is created over REST as admin, and the test needs a 200 status before the
        // download is tried.
        assertEquals(200, AuthenticatorTest.admin().post("/api/rest/area-codes", "{\"code\":\"" + code + "\",\"gmtOffset\":-18000000}").status);
        // The export's output ends up in this buffer; the zip reading below only works on the
        // bytes written here.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> {
                // The request's own servlet request is kept and only the response is replaced, so
                // the export runs as usual but writes into bytes.
                FacesContext faces = FacesContext.getCurrentInstance();
                ((ServletFacesContext) faces).setServlet((HttpServletRequest) faces.getExternalContext().getRequest(),
                    ZipCodeImportExportTest.response(bytes));
                ((AreaCodeExporter) page.component("areaCodeExporter")).export();
                return null;
            });
        }
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // The download is a zip whose first entry must be named area_codes.csv.
        assertEquals("area_codes.csv", zip.getNextEntry().getName());
        String csv = IOUtils.toString(zip, StandardCharsets.UTF_8);
        // The header is AREA,TZ, and lines end in CRLF.
        assertTrue(csv, csv.startsWith("AREA,TZ\r\n"));
        // With CRLF on both sides, only a whole row matches, not a code that merely starts with
        // the same digits; the posted offset must show as E in the TZ column.
        assertTrue(csv, csv.contains("\r\n" + code + ",E\r\n"));
    }
}
