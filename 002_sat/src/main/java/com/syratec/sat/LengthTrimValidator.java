package com.syratec.sat;

import org.hibernate.validator.Validator;

/**
 * Checks {@link LengthTrim}: the length of the value, leading and trailing blanks not counted,
 * lies between min and max. No value is valid.
 */
public class LengthTrimValidator implements Validator<LengthTrim> {

    private int min;
    private int max;

    @Override
    public void initialize(LengthTrim params) {
        this.min = params.min();
        this.max = params.max();
    }

    @Override
    public boolean isValid(Object value) {
        if (value == null) {
            return true;
        }
        int length = value.toString().trim().length();
        return length >= min && length <= max;
    }
}
