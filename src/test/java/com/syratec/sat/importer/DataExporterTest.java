/*
 * Creates an ITSP trunk with a unique name so the objects audit log gets a matching entry. The log
 * is then exported with its search limited to that name. Before the export, the faces context's
 * servlet response is replaced with one writing into a byte array. After the page closes, the
 * bytes are read as a zip holding one CSV with a header and exactly one data row naming admin and
 * the trunk.
 */
package com.syratec.sat.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.itsptrunk.ItspTrunkCRUD;
import com.syratec.sat.logging.operations.ObjectsLogging;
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

/** A search screen's rows downloaded as CSV (dataExporter, here through the audit log's export). */
public class DataExporterTest {

    @Test
    public void downloadHoldsTheSearchedRows() throws Exception {
        String name = "trunk" + System.nanoTime();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> {
                ItspTrunkCRUD trunks = page.component("itspTrunkCRUD");
                trunks.beginCreation();
                trunks.getNewItem().setName(name);
                trunks.create();
            });
            page.request(() -> {
                ObjectsLogging log = page.component("logObjects");
                log.getSearchCriteria().setObjectName(name);
                // The export writes to whatever response the faces context holds. Swapping in
                // ZipCodeImportExportTest.response(bytes) captures that output in memory.
                FacesContext faces = FacesContext.getCurrentInstance();
                ((ServletFacesContext) faces).setServlet((HttpServletRequest) faces.getExternalContext().getRequest(),
                    ZipCodeImportExportTest.response(bytes));
                log.export();
            });
            assertEquals("[]", page.messages().toString());
        }
        // The captured bytes are read only after the page is closed.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals("audit_objects.csv", zip.getNextEntry().getName());
        // Rows are split on CRLF. Two lines mean the header plus the single audit row for this
        // trunk.
        String[] lines = IOUtils.toString(zip, StandardCharsets.UTF_8).split("\r\n");
        assertEquals("TRANSACTION,DATE,APPLICATION,USER ID,USER NAME,OBJECT TYPE,OBJECT NAME,OBJECT ID,CHANGE TYPE,ACTION", lines[0]);
        assertEquals(2, lines.length);
        assertTrue(lines[1], lines[1].contains(",admin,") && lines[1].contains("," + name + ","));
    }
}
