// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): what a CSV export writes and where.
package com.syratec.csv.interfaces;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public interface CSVExportHandler<T> {

    PrintWriter getWriter();

    List<FieldValueGetter<T>> getGetters();

    Iterator<? extends T> getItems();
}
