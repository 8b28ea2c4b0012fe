// Stand-in for the platform's CSV library (com.syratec.csv): an export of the items an iterator gives.
package com.syratec.csv;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.FieldValueGetter;

public class SimpleCSVExportHandler<T> implements CSVExportHandler<T> {

    private final Iterator<? extends T> items;
    private final List<FieldValueGetter<T>> getters;
    private final PrintWriter writer;

    public SimpleCSVExportHandler(Iterator<? extends T> items, FieldValueGetter<T>[] getters, PrintWriter writer) {
        this.items = items;
        this.getters = Collections.unmodifiableList(Arrays.asList(getters));
        this.writer = writer;
    }

    @Override
    public PrintWriter getWriter() {
        return writer;
    }

    @Override
    public List<FieldValueGetter<T>> getGetters() {
        return getters;
    }

    @Override
    public Iterator<? extends T> getItems() {
        return items;
    }
}
