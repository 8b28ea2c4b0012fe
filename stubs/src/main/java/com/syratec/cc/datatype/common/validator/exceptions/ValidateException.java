// Stand-in for the platform's data type library (com.syratec.cc.datatype): a value that failed validation.
package com.syratec.cc.datatype.common.validator.exceptions;

public class ValidateException extends Exception {

    private static final long serialVersionUID = 1L;

    /** message: what is wrong, as shown to the user; value: the value that failed */
    public ValidateException(String message, Object value) {
        super(message);
    }
}
