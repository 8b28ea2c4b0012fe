/*
 * Streams rows to the browser as a zip download holding one CSV file, from a Seam component that
 * has the current FacesContext injected. Response headers are set first, then the zip entry is
 * opened and the CSV exporter writes through a UTF-8 writer. Finally the JSF response is marked
 * complete, so no page is rendered after the download.
 */
package com.syratec.sat.importer;

import com.syratec.csv.CSVException;
import com.syratec.csv.CSVExporter;
import com.syratec.csv.SimpleCSVExportHandler;
import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("dataExporter")
@AutoCreate
public class DataExporter {
    private static final Logger LOG = new Logger(DataExporter.class);

    @In("#{facesContext}")
    private FacesContext facesContext;

    public <T> void export(String name, Collection<FieldValueGetter<T>> fields, Iterator<T> data) throws KnownException {
        LOG.entering(Level.INFO, "export");
        ExternalContext externalContext = facesContext.getExternalContext();
        HttpServletResponse response = (HttpServletResponse) externalContext.getResponse();
        // Headers have to be set before the output stream is obtained and written to.
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + name + ".zip\"");
        // Resources close in reverse order, so the PrintWriter flushes its text into the zip
        // stream before the zip stream finishes and closes.
        try (
                ZipOutputStream zipOutputStream = new ZipOutputStream(response.getOutputStream());
                Writer w = new OutputStreamWriter(zipOutputStream, "UTF-8");
                PrintWriter writer = new PrintWriter(w);
        ) {
            CSVExportHandler<T> handler = new SimpleCSVExportHandler<T>(data, fields.toArray(new FieldValueGetter[]{}), writer);
            // The entry has to exist before any CSV text reaches the zip stream.
            zipOutputStream.putNextEntry(new ZipEntry(name + ".csv"));
            CSVExporter.doExport(handler);
            facesContext.responseComplete();
            LOG.exiting("export");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (CSVException e) {
            // CSV failures become a KnownException carrying the exporter's message, while I/O and
            // encoding errors are wrapped as unchecked exceptions.
            throw new KnownException(e.getMessage(), e);
        }
    }
}
