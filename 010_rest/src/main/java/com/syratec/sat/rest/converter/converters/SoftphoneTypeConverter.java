/*
 * Converts a stored Long id to its SoftphoneType for REST and a type back to its id; null passes
 * through both ways.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.RestFieldConverter;

public class SoftphoneTypeConverter implements RestFieldConverter<Long, SoftphoneType> {
    @Override
    public SoftphoneType convertToRest(Long item) {
        // An id with no matching SoftphoneType throws a RuntimeException naming that id instead of
        // returning null.
        return item == null ? null : SoftphoneType.getById(item)
                .orElseThrow(() -> new RuntimeException("unexpected SoftphoneType id=" + item));
    }

    @Override
    public Long convertFromRest(SoftphoneType item) throws KnownException {
        return item == null ? null : item.getId();
    }
}
