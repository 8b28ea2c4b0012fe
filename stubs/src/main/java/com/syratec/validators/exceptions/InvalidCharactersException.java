// Stand-in for the platform's validators (com.syratec.validators.exceptions): a name with characters not allowed.
package com.syratec.validators.exceptions;

public class InvalidCharactersException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String invalidCharsStr;

    /** invalidCharsStr: the characters names may not hold, as shown to the user */
    public InvalidCharactersException(String value, String invalidCharsStr) {
        super("\"" + value + "\" contains invalid characters; invalid are " + invalidCharsStr);
        this.invalidCharsStr = invalidCharsStr;
    }

    public String getInvalidCharsStr() {
        return invalidCharsStr;
    }
}
