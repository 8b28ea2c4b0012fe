// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): where CSV records go during an import.
package com.syratec.csv.interfaces;

import java.io.InputStream;
import java.util.List;

import com.syratec.csv.CSVException;

public interface CSVImportHandler<T> {

    InputStream getInputStream();

    List<FieldValueSetter<T>> getSetters();

    T createItem();

    void processImportedItem(T item) throws CSVException;
}
