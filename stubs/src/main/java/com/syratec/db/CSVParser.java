// Stand-in for the platform's CSV library (com.syratec.db): comma-separated values with a header record (RFC 4180).
package com.syratec.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import com.syratec.csv.CSVParsingException;
import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.csv.interfaces.CSVImportParser;

/**
 * Values are separated by commas; a value holding a comma, a double quote, a line break or leading/trailing blanks
 * is written in double quotes with its quotes doubled. Reading accepts quoted values spanning lines; records end
 * with CRLF or LF.
 */
public class CSVParser implements CSVImportParser, CSVExportParser {

    private static final char SEPARATOR = ',';
    private static final char QUOTE = '"';

    public CSVParser() {
    }

    @Override
    public List<String> readHeader(BufferedReader reader) throws IOException, CSVParsingException {
        return readRecord(reader);
    }

    @Override
    public List<String> readRecord(BufferedReader reader) throws IOException, CSVParsingException {
        String line = reader.readLine();
        if (line == null) {
            return null;
        }
        int startLine = reader instanceof LineNumberReader ? ((LineNumberReader) reader).getLineNumber() : 0;
        List<String> values = new ArrayList<>();
        StringBuilder value = new StringBuilder();
        boolean quoted = false;
        boolean afterQuote = false;
        int i = 0;
        while (true) {
            if (i >= line.length()) {
                if (quoted) {
                    String next = reader.readLine();
                    if (next == null) {
                        throw new CSVParsingException(startLine, "Closing quote is missed");
                    }
                    value.append('\n');
                    line = next;
                    i = 0;
                    continue;
                }
                values.add(value.toString());
                return values;
            }
            char c = line.charAt(i++);
            if (quoted) {
                if (c == QUOTE) {
                    if (i < line.length() && line.charAt(i) == QUOTE) {
                        value.append(QUOTE);
                        i++;
                    } else {
                        quoted = false;
                        afterQuote = true;
                    }
                } else {
                    value.append(c);
                }
            } else if (c == SEPARATOR) {
                values.add(value.toString());
                value.setLength(0);
                afterQuote = false;
            } else if (c == QUOTE && value.toString().trim().isEmpty() && !afterQuote) {
                value.setLength(0);
                quoted = true;
            } else if (afterQuote) {
                if (!Character.isWhitespace(c)) {
                    throw new CSVParsingException(startLine, "Unexpected character '" + c + "' after closing quote");
                }
            } else {
                value.append(c);
            }
        }
    }

    @Override
    public void writeHeader(PrintWriter writer, List<String> captions) {
        writeRecord(writer, captions);
    }

    @Override
    public void writeRecord(PrintWriter writer, List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(quote(values.get(i)));
        }
        writer.print(sb.append("\r\n"));
    }

    private static String quote(String value) {
        if (value == null) {
            return "";
        }
        boolean needsQuotes = value.indexOf(SEPARATOR) >= 0 || value.indexOf(QUOTE) >= 0 || value.indexOf('\n') >= 0
                || value.indexOf('\r') >= 0 || (!value.isEmpty()
                && (Character.isWhitespace(value.charAt(0)) || Character.isWhitespace(value.charAt(value.length() - 1))));
        return needsQuotes ? QUOTE + value.replace("\"", "\"\"") + QUOTE : value;
    }
}
