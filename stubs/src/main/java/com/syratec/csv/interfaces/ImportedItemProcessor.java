// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): receives each item read from a CSV file.
package com.syratec.csv.interfaces;

import com.syratec.csv.CSVException;

public interface ImportedItemProcessor<T> {

    void processImportedItem(T item) throws CSVException;
}
