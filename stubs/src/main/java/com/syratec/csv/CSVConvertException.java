// Stand-in for the platform's CSV library (com.syratec.csv): a CSV value that can't be converted.
package com.syratec.csv;

public class CSVConvertException extends CSVException {

    private static final long serialVersionUID = 1L;

    public CSVConvertException(String message) {
        super(message);
    }

    public CSVConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
