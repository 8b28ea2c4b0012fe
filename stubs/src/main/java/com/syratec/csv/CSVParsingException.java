// Stand-in for the platform's CSV library (com.syratec.csv): a CSV file that can't be read at some line.
package com.syratec.csv;

public class CSVParsingException extends CSVException {

    private static final long serialVersionUID = 1L;

    private final int line;

    public CSVParsingException(int line, String message) {
        super(message);
        this.line = line;
    }

    public CSVParsingException(int line, String message, Throwable cause) {
        super(message, cause);
        this.line = line;
    }

    /** The 1-based line of the file where the record starts. */
    public int getLine() {
        return line;
    }
}
