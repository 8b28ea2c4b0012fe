// Stand-in for the platform's CSV library (com.syratec.db): comma-separated values with a header record (RFC 4180),
// read and written by Apache Commons CSV.
package com.syratec.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

import com.syratec.csv.CSVParsingException;
import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.csv.interfaces.CSVImportParser;

/**
 * Commons CSV's RFC 4180 format. A record is taken from the reader line by line, so that the reader stands after it
 * (its line numbers are the importer's): a quoted value spanning lines takes the next line until the record closes.
 */
public class CSVParser implements CSVImportParser, CSVExportParser {

    public CSVParser() {
    }

    @Override
    public List<String> readHeader(BufferedReader reader) throws IOException, CSVParsingException {
        return readRecord(reader);
    }

    @Override
    public List<String> readRecord(BufferedReader reader) throws IOException, CSVParsingException {
        String text = reader.readLine();
        if (text == null) {
            return null;
        }
        int startLine = reader instanceof LineNumberReader ? ((LineNumberReader) reader).getLineNumber() : 0;
        while (true) {
            try (org.apache.commons.csv.CSVParser parser = CSVFormat.RFC4180.parse(new StringReader(text))) {
                List<String> values = new ArrayList<>();
                for (CSVRecord record : parser.getRecords()) {
                    values.addAll(record.toList());
                }
                return values;
            } catch (IOException | java.io.UncheckedIOException e) {
                String next = e.getMessage() != null && e.getMessage().contains("EOF reached") ? reader.readLine() : null;
                if (next == null) {
                    throw new CSVParsingException(startLine, e.getMessage());
                }
                text = text + "\n" + next;
            }
        }
    }

    @Override
    public void writeHeader(PrintWriter writer, List<String> captions) {
        writeRecord(writer, captions);
    }

    @Override
    public void writeRecord(PrintWriter writer, List<String> values) {
        try {
            CSVFormat.RFC4180.print(writer).printRecord(values);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
