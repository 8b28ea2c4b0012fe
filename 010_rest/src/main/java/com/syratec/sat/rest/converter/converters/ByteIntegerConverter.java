/*
 * Maps a nullable Integer field to a Byte in REST form and back, passing null through unchanged.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.sat.rest.RestFieldConverter;

public class ByteIntegerConverter implements RestFieldConverter<Integer, Byte>{

    @Override
    public Byte convertToRest(Integer value) {
        // byteValue keeps the low eight bits, so 300 becomes 44.
        return value == null ? null : value.byteValue();
    }

    @Override
    public Integer convertFromRest(Byte value) {
        return value == null ? null : value.intValue();
    }
}
