// Stand-in for the platform's audit library (com.syratec.logging.exceptions): a result status value no status has.
package com.syratec.logging.exceptions;

public class InvalidResultStatusDBValueException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidResultStatusDBValueException(int dbValue) {
        super("invalid result status DB value: " + dbValue);
    }
}
