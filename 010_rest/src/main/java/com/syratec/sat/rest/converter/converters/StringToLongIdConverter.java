package com.syratec.sat.rest.converter.converters;

import com.syratec.sat.rest.RestFieldConverter;

/**
 * Maps a numeric CRUD id to its string form in a REST item and back.
 */
public class StringToLongIdConverter implements RestFieldConverter<Long, String> {

    @Override
    public String convertToRest(Long id) {
        return id == null ? null : id.toString();
    }

    @Override
    public Long convertFromRest(String id) throws ConvertStringToLongIdException {
        if (id == null) {
            return null;
        }
        try {
            return Long.valueOf(id.trim());
        } catch (NumberFormatException e) {
            throw new ConvertStringToLongIdException(id, e);
        }
    }
}
