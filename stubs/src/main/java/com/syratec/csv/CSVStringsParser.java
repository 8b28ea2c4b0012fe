// Stand-in for the platform's CSV library (com.syratec.csv): lists of strings, one per line, without header.
package com.syratec.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;

import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.csv.interfaces.CSVImportParser;

/**
 * Each line is one value of the single column "STRINGS" (a line may also be a comma-separated CSV record, whose
 * first value is taken). No header is read or written.
 */
public final class CSVStringsParser implements CSVImportParser, CSVExportParser {

    static final String COLUMN = "STRINGS";

    private CSVStringsParser() {
    }

    public static CSVExportParser createExportParser() {
        return new CSVStringsParser();
    }

    public static CSVImportParser createImportParser() {
        return new CSVStringsParser();
    }

    @Override
    public List<String> readHeader(BufferedReader reader) {
        return Collections.singletonList(COLUMN);
    }

    @Override
    public List<String> readRecord(BufferedReader reader) throws IOException, CSVParsingException {
        List<String> values = new com.syratec.db.CSVParser().readRecord(reader);
        if (values == null) {
            return null;
        }
        return Collections.singletonList(values.isEmpty() ? "" : values.get(0));
    }

    @Override
    public void writeHeader(PrintWriter writer, List<String> captions) {
    }

    @Override
    public void writeRecord(PrintWriter writer, List<String> values) {
        writer.print(values.isEmpty() ? "" : values.get(0));
        writer.print("\r\n");
    }
}
