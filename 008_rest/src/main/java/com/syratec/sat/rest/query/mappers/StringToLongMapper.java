/*
 * Parses a decimal string into a Long for search queries; null maps to null, and text like 12a
 * raises ConvertStringToLongIdException wrapping the NumberFormatException.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.rest.converter.converters.ConvertStringToLongIdException;

public class StringToLongMapper implements RestToDbValueMapper<String, Long> {
    @Override
    public Long map(String restValue) throws ConvertStringToLongIdException {
        try {
            return restValue == null ? null : Long.valueOf(restValue);
        } catch (NumberFormatException e) {
            throw new ConvertStringToLongIdException(restValue, e);
        }
    }
}
