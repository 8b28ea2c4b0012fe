/*
 * Adapts ItemId to the CSV ValueConvertor interface for reading only: importValue delegates to the
 * ItemId constructor, and exportValue always throws UnsupportedOperationException.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.csv.CSVConvertException;
import com.syratec.csv.interfaces.ValueConvertor;

class ItemIdConverter implements ValueConvertor<ItemId> {
    @Override
    public String exportValue(ItemId value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ItemId importValue(String value) throws CSVConvertException {
        return new ItemId(value);
    }
}
