// Stand-in for the platform's validators (com.syratec.validators.exceptions): a required name is empty.
package com.syratec.validators.exceptions;

public class EmptyValueException extends Exception {

    private static final long serialVersionUID = 1L;

    public EmptyValueException() {
        super("value is empty");
    }
}
