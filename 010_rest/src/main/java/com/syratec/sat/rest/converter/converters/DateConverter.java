/*
 * Represents a Date in REST form as epoch milliseconds from getTime and rebuilds the Date from
 * that Long; null maps to null in either direction.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestFieldConverter;

import java.util.Date;

public class DateConverter implements RestFieldConverter<Date, Long> {

    @Override
    public Long convertToRest(Date item) {
        return item == null ? null : item.getTime();
    }

    @Override
    public Date convertFromRest(Long item) throws KnownException {
        return item == null ? null : new Date(item);
    }
}
