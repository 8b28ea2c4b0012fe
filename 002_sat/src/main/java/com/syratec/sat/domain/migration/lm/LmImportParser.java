/*
 * Reads an uploaded CSV file into LmImportItem rows. Each of the five named header columns is
 * bound to one property of the row. Once parsing finishes, the result must be non-empty and no
 * larger than a configurable limit. CSV failures are reported as KnownException messages, and I/O
 * failures are rethrown unchecked.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.csv.CSVException;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.CSVParsingException;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.csv.SimpleCSVImportHandler;
import com.syratec.csv.interfaces.CSVImportHandler;
import com.syratec.csv.interfaces.CSVImportParser;
import com.syratec.csv.interfaces.FieldValueSetter;
import com.syratec.db.CSVParser;
import com.syratec.helper.Function;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

class LmImportParser {

	private static final Logger LOG = new Logger(LmImportParser.class);

	private static final String MSG_CSV_PARSING_FAILURE = "CSV parsing failure at line %1$d. %2$s";
	private static final String MSG_CSV_IMPORT_FAILURE = "CSV import failure. %1$s";
	/**
	 * The %s receives the configured limit, not the actual row count.
	 */
	private static final String MSG_LIMIT_EXCEEDED = "The records limit (%s) is exceeded in the file";
	private static final String MSG_FILE_IS_EMPTY = "File is empty";

	static final String TXT_CSV_DOMAIN_COLUMN_NAME = "Item Id";
	static final String TXT_CSV_TARGET_PDC_HOST_COLUMN_NAME = "Target PDC Host Name";
	static final String TXT_CSV_TARGET_BDC_HOST_COLUMN_NAME = "Target BDC Host Name";
	static final String TXT_CSV_TARGET_PDC_FARM_COLUMN_NAME = "Target PDC Farm Name";
	static final String TXT_CSV_TARGET_BDC_FARM_COLUMN_NAME = "Target BDC Farm Name";

	/**
	 * Used when the config has no "recordsLimit" property.
	 */
	private static final int DEFAULT_RECORDS_LIMIT = 2000;

	/**
	 * Configuration is looked up under LmImportAction's canonical name, not this class's.
	 */
	private VccConfig vccConfig = new VccConfig(LmImportAction.class.getCanonicalName());
	/**
	 * The file opener, CSV importer and result collection are held as replaceable fields; the
	 * defaults use FileInputStream, CSVImporter.doImport and ArrayList.
	 */
	private Function<File, FileInputStream, FileNotFoundException> fileInputStreamFactory = FileInputStream::new;
	private IImporter importer = CSVImporter::doImport;
	private Supplier<Collection<LmImportItem>> importedItemsFactory = ArrayList::new;

	public Collection<LmImportItem> parse(File file) throws KnownException {
		long parseStartTime = System.currentTimeMillis();
		// Opening the file can throw FileNotFoundException, an IOException, which ends up in the
		// RuntimeException branch below.
		try (InputStream in = fileInputStreamFactory.apply(file)) {
			Collection<LmImportItem> importedItems = this.importedItemsFactory.get();
			CSVImportHandler<LmImportItem> importHandler = new SimpleCSVImportHandler<>(
					in,
					createFieldsValueHandlers(),
					LmImportItem.class,
					importedItems
			);
			// Rows are read from the start of the file, and the first line is a header that names
			// the columns listed here.
			importer.doImport(importHandler, new CSVParser(), Arrays.asList(
					TXT_CSV_DOMAIN_COLUMN_NAME,
					TXT_CSV_TARGET_PDC_HOST_COLUMN_NAME,
					TXT_CSV_TARGET_BDC_HOST_COLUMN_NAME,
					TXT_CSV_TARGET_PDC_FARM_COLUMN_NAME,
					TXT_CSV_TARGET_BDC_FARM_COLUMN_NAME
					),
					0,
					true);
			LOG.info("parsed in " + (System.currentTimeMillis() - parseStartTime) + " msec");
			// Checked after parsing, so a file holding only a header line ends up here.
			if (importedItems.isEmpty()) {
				throw new KnownException(MSG_FILE_IS_EMPTY);
			}
			int recordsLimit = vccConfig.getIntProperty("recordsLimit", DEFAULT_RECORDS_LIMIT);
			// The check is strictly greater, so with the default limit 2000 rows pass and 2001
			// rows are rejected.
			if (importedItems.size() > recordsLimit) {
				throw KnownException.createFmt(MSG_LIMIT_EXCEEDED, recordsLimit);
			}
			return importedItems;
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (CSVParsingException e) {
			// Parsing failures report the line number from the exception; other CSV failures
			// report only the message.
			throw KnownException.createFmt(e, MSG_CSV_PARSING_FAILURE, e.getLine(), e.getMessage());
		} catch (CSVException e) {
			throw KnownException.createFmt(e, MSG_CSV_IMPORT_FAILURE, e.getMessage());
		}
	}

	/**
	 * Binds each header to a LmImportItem property by name. Only the item id column uses
	 * ItemIdConverter; the four target columns are plain strings.
	 */
	private static final List<FieldValueSetter<LmImportItem>> createFieldsValueHandlers() {
		return Arrays.asList(
				new FieldValueRTTIHandler<>(TXT_CSV_DOMAIN_COLUMN_NAME, "itemId", new ItemIdConverter()),
				new FieldValueRTTIHandler<>(TXT_CSV_TARGET_PDC_HOST_COLUMN_NAME, "targetPDCHostName",
						GenericValueConvertors.STRING_CONVERTOR),
				new FieldValueRTTIHandler<>(TXT_CSV_TARGET_BDC_HOST_COLUMN_NAME, "targetBDCHostName",
						GenericValueConvertors.STRING_CONVERTOR),
				new FieldValueRTTIHandler<>(TXT_CSV_TARGET_PDC_FARM_COLUMN_NAME, "targetPDCFarmName",
						GenericValueConvertors.STRING_CONVERTOR),
				new FieldValueRTTIHandler<>(TXT_CSV_TARGET_BDC_FARM_COLUMN_NAME, "targetBDCFarmName",
						GenericValueConvertors.STRING_CONVERTOR)
		);
	}

	/**
	 * Matches the signature of CSVImporter.doImport, so that method or another importer can be
	 * supplied.
	 */
	interface IImporter {
		void doImport(CSVImportHandler<?> handler, CSVImportParser parser, List<String> columnNames, int startLine, boolean hasHeader)
				throws CSVException;
	}
}
