/*
 * Reads the file through the CSV importer with a single column handler: each line creates a
 * DNISValue from the given item, sets its name from the STRINGS field through the phone number
 * converter, and is added to the result list by a processor that logs progress every 1000 lines.
 * Failures come back as KnownException with a message chosen by the exception type.
 */
package com.syratec.sat.dnis;

import com.syratec.csv.CSVException;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.CSVParsingException;
import com.syratec.csv.CSVStringsParser;
import com.syratec.csv.CustomValueConvertors;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.SimpleCSVImportHandler;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.csv.ItemLoggedProcessor;
import com.syratec.sat.dnis.DNISManager.DNISValue;
import com.syratec.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Parses a CSV file of DNIS numbers (one phone number a line) into the DNISes to import, each with the properties
 * (account, dial plan, number category, flags...) of the given item.
 */
public class DNISParser {

    private static final Logger LOG = new Logger(DNISParser.class);

    static final String MSG_CSV_PARSING_FAILURE = "CSV parsing failure at line %1$d. %2$s";
    static final String MSG_CSV_IMPORT_FAILURE = "CSV import failure. %1$s";
    static final String MSG_INTERNAL_ERROR = "Internal error: %1$s";

    public Collection<DNISValue> parse(final DNISUICRUDItem dnis, final File file) throws KnownException {
        final long parseStartTime = System.currentTimeMillis();
        // try-with-resources closes the stream whether the import succeeds or throws.
        try (final InputStream in = new FileInputStream(file)) {
            final Collection<DNISValue> items = new ArrayList<>();
            final SimpleCSVImportHandler<DNISValue> importHandler = new SimpleCSVImportHandler<>(
                    in, createFieldsValueHandlers(), () -> new DNISValue(dnis),
                    new ItemLoggedProcessor<>(items, 1000, "CSV parsing progress: %1$s lines")
            );
            CSVImporter.doImport(importHandler, CSVStringsParser.createImportParser());
            // The logged time covers opening, parsing and collecting all lines.
            LOG.info("parsed in " + (System.currentTimeMillis() - parseStartTime) + " msec");
            return items;
        } catch (IOException e) {
            // The IOException's message is kept, but the exception itself is not passed on as the
            // cause.
            throw new KnownException(String.format(MSG_INTERNAL_ERROR, e.getMessage()));
        } catch (CSVParsingException e) {
            throw new KnownException(String.format(MSG_CSV_PARSING_FAILURE, e.getLine(), e.getMessage()), e);
        } catch (CSVException e) {
            throw new KnownException(String.format(MSG_CSV_IMPORT_FAILURE, e.getMessage()), e);
        }
    }

    private static List<FieldValueRTTIHandler<DNISValue>> createFieldsValueHandlers() {
        return Collections.singletonList(
                new FieldValueRTTIHandler<>("STRINGS", "name", CustomValueConvertors.PHONE_NUMBER_CONVERTOR)
        );
    }
}
