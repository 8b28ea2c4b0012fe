/*
 * Required-field error whose message quotes the field name, so "Name" gives You have to specify
 * "Name". The name is kept for callers.
 */
package com.syratec.sat.validation;

import com.syratec.inf.interfaces.KnownException;

public class ValueIsRequiredException extends KnownException {
    private static final String FIELD_IS_REQUIRED = "You have to specify \"%s\"";

    private final String fieldName;

    public ValueIsRequiredException(String fieldName) {
        super(String.format(FIELD_IS_REQUIRED, fieldName));
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
