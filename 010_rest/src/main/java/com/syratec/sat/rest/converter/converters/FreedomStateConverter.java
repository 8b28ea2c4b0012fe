/*
 * Converts a stored String value to its FreedomState through getByDbValue for REST and a
 * FreedomState back through getDbValue; null stays null both ways.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.sat.FreedomState;
import com.syratec.sat.rest.RestFieldConverter;

public class FreedomStateConverter implements RestFieldConverter<String, FreedomState> {
    @Override
    public FreedomState convertToRest(String item) {
        return item == null ? null : FreedomState.getByDbValue(item);
    }

    @Override
    public String convertFromRest(FreedomState item) {
        return item == null ? null : item.getDbValue();
    }
}
