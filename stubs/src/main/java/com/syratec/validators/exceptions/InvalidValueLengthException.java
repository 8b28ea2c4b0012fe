// Stand-in for the platform's validators (com.syratec.validators.exceptions): a name longer than allowed.
package com.syratec.validators.exceptions;

public class InvalidValueLengthException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int maxLength;

    public InvalidValueLengthException(int length, int maxLength) {
        super("value length " + length + " is out of range 1.." + maxLength);
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
