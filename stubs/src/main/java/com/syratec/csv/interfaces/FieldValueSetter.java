// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): sets an item's field from one CSV column.
package com.syratec.csv.interfaces;

import com.syratec.csv.CSVConvertException;
import com.syratec.csv.CSVSetValueException;

public interface FieldValueSetter<T> {

    /** The column's caption in the CSV header. */
    String getCSVCaption();

    void setFieldValue(T item, String value) throws CSVSetValueException, CSVConvertException;
}
