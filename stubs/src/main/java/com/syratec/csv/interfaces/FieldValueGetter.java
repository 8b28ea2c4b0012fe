// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): reads one CSV column's text from an item.
package com.syratec.csv.interfaces;

import com.syratec.csv.CSVException;

public interface FieldValueGetter<T> {

    /** The column's caption in the CSV header. */
    String getCSVCaption();

    String getFieldValue(T item) throws CSVException;
}
