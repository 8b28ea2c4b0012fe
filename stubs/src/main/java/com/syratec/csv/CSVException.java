// Stand-in for the platform's CSV library (com.syratec.csv): a CSV import or export failure.
package com.syratec.csv;

public class CSVException extends Exception {

    private static final long serialVersionUID = 1L;

    public CSVException(String message) {
        super(message);
    }

    public CSVException(String message, Throwable cause) {
        super(message, cause);
    }

    public CSVException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
