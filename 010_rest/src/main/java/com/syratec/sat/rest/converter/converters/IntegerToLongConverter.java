/*
 * The stored side is a Long and the REST side an Integer; null passes through both ways.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.sat.rest.RestFieldConverter;

public class IntegerToLongConverter implements RestFieldConverter<Long, Integer> {
    @Override
    public Integer convertToRest(Long value) {
        // intValue keeps the low 32 bits, so 4294967297L becomes 1.
        return value == null ? null : value.intValue();
    }

    @Override
    public Long convertFromRest(Integer value) {
        return value == null ? null : value.longValue();
    }
}
