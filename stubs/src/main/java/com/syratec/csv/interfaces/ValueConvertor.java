// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): converts one value to and from CSV text.
package com.syratec.csv.interfaces;

import com.syratec.csv.CSVConvertException;

public interface ValueConvertor<T> {

    String exportValue(T value) throws CSVConvertException;

    T importValue(String value) throws CSVConvertException;
}
