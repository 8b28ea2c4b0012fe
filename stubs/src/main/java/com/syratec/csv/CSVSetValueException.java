// Stand-in for the platform's CSV library (com.syratec.csv): a converted value that can't be set on the item.
package com.syratec.csv;

public class CSVSetValueException extends CSVException {

    private static final long serialVersionUID = 1L;

    public CSVSetValueException(String message) {
        super(message);
    }

    public CSVSetValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
