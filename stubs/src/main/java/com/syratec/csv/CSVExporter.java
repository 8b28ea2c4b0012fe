// Stand-in for the platform's CSV library (com.syratec.csv): writes items as CSV.
package com.syratec.csv;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.db.CSVParser;

/** Writes the header record of the getters' captions, then one record per item; flushes the writer at the end. */
public final class CSVExporter {

    private CSVExporter() {
    }

    /** As a comma-separated file with header ({@link CSVParser}). */
    public static <T> void doExport(CSVExportHandler<T> handler) throws CSVException {
        doExport(handler, new CSVParser());
    }

    public static <T> void doExport(CSVExportHandler<T> handler, CSVExportParser parser) throws CSVException {
        PrintWriter writer = handler.getWriter();
        List<FieldValueGetter<T>> getters = handler.getGetters();
        List<String> captions = new ArrayList<>();
        for (FieldValueGetter<T> getter : getters) {
            captions.add(getter.getCSVCaption());
        }
        parser.writeHeader(writer, captions);
        Iterator<? extends T> items = handler.getItems();
        while (items.hasNext()) {
            T item = items.next();
            List<String> values = new ArrayList<>(getters.size());
            for (FieldValueGetter<T> getter : getters) {
                values.add(getter.getFieldValue(item));
            }
            parser.writeRecord(writer, values);
        }
        writer.flush();
        if (writer.checkError()) {
            throw new CSVException("can't write CSV data");
        }
    }
}
