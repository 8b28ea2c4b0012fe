// Stand-in for the platform's CSV library (com.syratec.csv): reads a CSV file into items.
package com.syratec.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.syratec.csv.interfaces.CSVImportHandler;
import com.syratec.csv.interfaces.CSVImportParser;
import com.syratec.csv.interfaces.FieldValueSetter;

/**
 * The input is read as UTF-8 (a byte-order mark is skipped). Columns are matched to the handler's setters by
 * caption, ignoring case and surrounding blanks; a setter whose column is missing is an error, a column no setter
 * wants is ignored, and blank records are skipped. Each record fills a new item that is then handed to the handler.
 */
public final class CSVImporter {

    private CSVImporter() {
    }

    /** Columns as the parser finds them (the header record of a CSV file). */
    public static <T> void doImport(CSVImportHandler<T> handler, CSVImportParser parser) throws CSVException {
        LineNumberReader reader = open(handler);
        try {
            List<String> header = parser.readHeader(reader);
            importRecords(handler, parser, reader, header);
        } catch (IOException e) {
            throw new CSVException("can't read CSV data: " + e.getMessage(), e);
        }
    }

    /**
     * Skips startLine lines, then reads the header record when hasHeader, which must name every one of the
     * columnNames; without header the columns are columnNames in that order.
     */
    public static <T> void doImport(CSVImportHandler<T> handler, CSVImportParser parser, List<String> columnNames,
                                    int startLine, boolean hasHeader) throws CSVException {
        LineNumberReader reader = open(handler);
        try {
            for (int i = 0; i < startLine; i++) {
                if (reader.readLine() == null) {
                    return;
                }
            }
            List<String> header = columnNames;
            if (hasHeader) {
                int line = reader.getLineNumber() + 1;
                List<String> found = parser.readRecord(reader);
                if (found == null) {
                    return;
                }
                Map<String, Integer> index = indexOf(found);
                for (String column : columnNames) {
                    if (!index.containsKey(key(column))) {
                        throw new CSVParsingException(line, "Column \"" + column + "\" is missed in the header");
                    }
                }
                header = found;
            }
            importRecords(handler, parser, reader, header);
        } catch (IOException e) {
            throw new CSVException("can't read CSV data: " + e.getMessage(), e);
        }
    }

    /** The captions of the header record. */
    public static List<String> readHeader(BufferedReader reader, CSVImportParser parser) throws CSVException {
        try {
            List<String> header = parser.readHeader(reader);
            if (header == null) {
                throw new CSVParsingException(1, "File is empty");
            }
            List<String> result = new ArrayList<>();
            for (String caption : header) {
                result.add(caption.trim());
            }
            return result;
        } catch (IOException e) {
            throw new CSVException("can't read CSV data: " + e.getMessage(), e);
        }
    }

    private static <T> void importRecords(CSVImportHandler<T> handler, CSVImportParser parser, LineNumberReader reader,
                                          List<String> header) throws IOException, CSVException {
        if (header == null) {
            return;
        }
        Map<String, Integer> index = indexOf(header);
        List<FieldValueSetter<T>> setters = handler.getSetters();
        int[] columns = new int[setters.size()];
        for (int i = 0; i < setters.size(); i++) {
            Integer column = index.get(key(setters.get(i).getCSVCaption()));
            if (column == null) {
                throw new CSVParsingException(reader.getLineNumber(),
                        "Column \"" + setters.get(i).getCSVCaption() + "\" is missed");
            }
            columns[i] = column;
        }
        while (true) {
            int line = reader.getLineNumber() + 1;
            List<String> record = parser.readRecord(reader);
            if (record == null) {
                return;
            }
            if (isBlank(record)) {
                continue;
            }
            T item = handler.createItem();
            for (int i = 0; i < setters.size(); i++) {
                FieldValueSetter<T> setter = setters.get(i);
                String value = columns[i] < record.size() ? record.get(columns[i]) : null;
                try {
                    setter.setFieldValue(item, value);
                } catch (CSVException e) {
                    throw new CSVParsingException(line, "Column \"" + setter.getCSVCaption() + "\": " + e.getMessage(), e);
                }
            }
            handler.processImportedItem(item);
        }
    }

    private static LineNumberReader open(CSVImportHandler<?> handler) throws CSVException {
        try {
            Reader in = new InputStreamReader(handler.getInputStream(), StandardCharsets.UTF_8);
            LineNumberReader reader = new LineNumberReader(in);
            reader.mark(1);
            int first = reader.read();
            if (first != '\uFEFF') {
                reader.reset();
            }
            return reader;
        } catch (IOException e) {
            throw new CSVException("can't read CSV data: " + e.getMessage(), e);
        }
    }

    private static Map<String, Integer> indexOf(List<String> header) {
        Map<String, Integer> index = new HashMap<>();
        for (int i = 0; i < header.size(); i++) {
            index.putIfAbsent(key(header.get(i)), i);
        }
        return index;
    }

    private static String key(String caption) {
        return caption == null ? "" : caption.trim().toLowerCase(Locale.ENGLISH);
    }

    private static boolean isBlank(List<String> record) {
        for (String value : record) {
            if (value != null && !value.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
