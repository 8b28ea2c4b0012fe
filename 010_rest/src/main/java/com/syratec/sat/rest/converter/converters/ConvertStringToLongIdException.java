package com.syratec.sat.rest.converter.converters;

import com.syratec.inf.interfaces.KnownRuntimeException;

/**
 * A REST id or reference id that is not a number.
 */
public class ConvertStringToLongIdException extends KnownRuntimeException {

    private static final long serialVersionUID = 1L;

    static final String MSG_NOT_AN_ID = "\"%s\" is not a valid id: a whole number is expected";

    public ConvertStringToLongIdException(String value, NumberFormatException cause) {
        super(String.format(MSG_NOT_AN_ID, value), cause);
    }
}
