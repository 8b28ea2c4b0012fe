/*
 * Streams every zip code as a CSV file inside a zip archive, straight into the HTTP response of
 * the current JSF request. export opens a joinable transaction, sets the download headers, and
 * opens the zip entry and a UTF-8 writer. It then lets CSVExporter write rows through a handler
 * built over the findAll result. Afterwards it marks the JSF response complete.
 */
package com.syratec.sat.zipcode;

import com.syratec.csv.CSVExporter;
import com.syratec.csv.CustomValueConvertors;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.csv.SimpleCSVExportHandler;
import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.datamodel.Transaction;
import com.syratec.db.CSVParser;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.Logger;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Generates a zipped CSV file of all zip codes and sends it to the client browser
 */
@Name("zipCodeExporter")
public class ZipCodeExporter {

    private static final Logger LOG = new Logger(ZipCodeExporter.class);

    @In("#{facesContext}")
    private FacesContext facesContext;

    @In
    private TransactionManager transactionManager;

    public void export() throws Exception {
        LOG.entering(Level.INFO, "export");
        // The transaction spans the whole write because the findAll result is iterated while
        // doExport produces the CSV lines.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
            response.setContentType("application/zip");
            response.setHeader("Content-Disposition", "attachment; filename=\"zip_codes.zip\"");

            // Resources close in reverse order. Closing the writer flushes the buffered text and
            // closes the zip stream beneath it, which finishes the archive, so the later close of
            // outputStream has no further effect.
            try (ZipOutputStream outputStream = new ZipOutputStream(response.getOutputStream());
                 PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"))) {
                // The single entry must be open before any CSV text goes through the writer.
                outputStream.putNextEntry(new ZipEntry("zip_codes.csv"));
                CSVExportHandler<?> handler = createCSVExportHandler(writer);
                CSVExporter.doExport(handler, new CSVParser());

                // Tells JSF the response is already written, so no page is rendered over the
                // archive.
                facesContext.responseComplete();

                LOG.exiting("export");
            }
        }
    }

    private static CSVExportHandler<?> createCSVExportHandler(PrintWriter writer) {
        // Each handler pairs a CSV header with a bean property and a value converter. ZIP reads
        // the id property, which holds the code. The column order matches the importer's list.
        FieldValueRTTIHandler[] fieldsValueHandlers = new FieldValueRTTIHandler[]{
                new FieldValueRTTIHandler("City", "city", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("ST", "state", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("ZIP", "id", GenericValueConvertors.STRING_CONVERTOR, true),
                new FieldValueRTTIHandler("County", "county", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("Country", "country", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("TZ", "gmtOffset", CustomValueConvertors.ZONE_CODE_GMT_OFFSET_CONVERTOR, true),
                new FieldValueRTTIHandler("DST", "useDST", GenericValueConvertors.BOOLEAN_YN_CONVERTOR)
        };
        try {
            Iterator<?> itemsIterator = LocalHomes.getZipCodeHome(true).findAll().iterator();

            return new SimpleCSVExportHandler(itemsIterator, fieldsValueHandlers, writer);
        } catch (FinderException exception) {
            // FinderException is checked, so it is wrapped in the unchecked EJBException.
            throw new EJBException(exception);
        }
    }
}
