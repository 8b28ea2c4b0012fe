/*
 * Converts between NASItem and NASRestItem in two stages: a reflection converter copies the plain
 * fields by name and mapping annotations, then the flags converter handles the nested flags object
 * that the reflection pass ignores.
 */
package com.syratec.sat.rest.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.nas.NASItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class NASRestItemConverter implements RestItemConverter<NASItem, NASRestItem> {

    private final ReflectionConverter<NASItem, NASRestItem> converter = new ReflectionConverter<>(NASItem.class, NASRestItem.class);
    private final NASFlagsRestItemConverter flagsConverter = new NASFlagsRestItemConverter();

    @Override
    public NASRestItem convertToRest(final NASItem item) {
        final NASRestItem result = converter.convertToRest(item);
        result.setFlags(flagsConverter.convertToRest(item));
        return result;
    }

    @Override
    public void convertFromRest(final NASRestItem restItem, final NASItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
        // Runs after the reflection pass; a null flags object leaves crudItem's flags unchanged.
        flagsConverter.convertFromRest(restItem.getFlags(), crudItem);
    }

}
