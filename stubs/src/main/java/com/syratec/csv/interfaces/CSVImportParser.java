// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): reads records of one CSV dialect.
package com.syratec.csv.interfaces;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import com.syratec.csv.CSVParsingException;

public interface CSVImportParser {

    /** The column captions: read from the header record, or fixed by the dialect (then nothing is read). */
    List<String> readHeader(BufferedReader reader) throws IOException, CSVParsingException;

    /** The values of the next record; null at the end of the input. */
    List<String> readRecord(BufferedReader reader) throws IOException, CSVParsingException;
}
