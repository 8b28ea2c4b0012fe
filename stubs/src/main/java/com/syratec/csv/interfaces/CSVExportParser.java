// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): writes records of one CSV dialect.
package com.syratec.csv.interfaces;

import java.io.PrintWriter;
import java.util.List;

public interface CSVExportParser {

    /** Writes the header record (a dialect without header writes nothing). */
    void writeHeader(PrintWriter writer, List<String> captions);

    void writeRecord(PrintWriter writer, List<String> values);
}
