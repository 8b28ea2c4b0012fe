/*
 * Sends a NamedLongIdValue as just its Long id and, on the way back, builds a new NamedLongIdValue
 * with that id and a null name.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.rest.RestFieldConverter;

public class NamedLongIdValueConverter implements RestFieldConverter<NamedLongIdValue, Long> {

    @Override
    public Long convertToRest(NamedLongIdValue item) {
        return item == null ? null : item.getId();
    }

    @Override
    public NamedLongIdValue convertFromRest(Long item) {
        // A null id is not short-circuited and becomes the id of the new value.
        return new NamedLongIdValue(item, null);
    }
}
