/*
 * Sends every area code as a download: a single CSV entry, area_codes.csv, inside area_codes.zip,
 * written straight to the HTTP response within a joinable transaction.
 */
package com.syratec.sat.areadcode;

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
import java.io.Writer;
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

@Name("areaCodeExporter")
public class AreaCodeExporter {
	private static final Logger LOG = new Logger(AreaCodeExporter.class);

	@In
	private TransactionManager transactionManager;

	@In(value = "#{facesContext}")
	private FacesContext facesContext;

	public void export() throws Exception {
		LOG.entering(Level.INFO, "export");

		// The transaction stays open for the whole export because the CSV handler walks the
		// finder's results while it writes.
		try (Transaction trx = transactionManager.beginJoinableTransaction()) {
			HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
			response.setContentType("application/zip");
			response.setHeader("Content-Disposition", "attachment; filename=\"area_codes.zip\"");
			// The streams nest as zip, UTF-8 writer and print writer; try-with-resources closes
			// them in reverse order, which flushes the text and finishes the zip before the
			// transaction ends.
			try (ZipOutputStream out = new ZipOutputStream(response.getOutputStream())) {
				try (Writer w = new OutputStreamWriter(out, "UTF-8")) {
					try (PrintWriter writer = new PrintWriter(w)) {
						// The entry must be opened before any CSV text reaches the zip stream,
						// otherwise ZipOutputStream rejects the writes.
						out.putNextEntry(new ZipEntry("area_codes.csv"));

						CSVExportHandler csvExportHandler = createCSVExportHandler(writer);
						CSVExporter.doExport(csvExportHandler, new CSVParser());

						// Tells JSF the response is already written, so no page is rendered after
						// the download.
						facesContext.responseComplete();

						LOG.exiting("export");
					}
				}
			}
		}
	}

	private static CSVExportHandler createCSVExportHandler(PrintWriter writer) {

		// Two columns: AREA from each row's id and TZ from its gmtOffset through the zone offset
		// converter.
		FieldValueRTTIHandler[] fieldsValueHandlers = {
				new FieldValueRTTIHandler("AREA", "id", GenericValueConvertors.STRING_CONVERTOR, true),
				new FieldValueRTTIHandler("TZ", "gmtOffset", CustomValueConvertors.ZONE_CODE_GMT_OFFSET_CONVERTOR, true),
		};

		final Iterator areaCodeIterator;
		try {
			areaCodeIterator = LocalHomes.getAreaCodeHome(true).findAll().iterator();
		} catch (FinderException e) {
			// The checked finder failure is rethrown unchecked so the method needs no throws
			// clause.
			throw new EJBException(e);
		}

		return new SimpleCSVExportHandler(areaCodeIterator, fieldsValueHandlers, writer);
	}

}
