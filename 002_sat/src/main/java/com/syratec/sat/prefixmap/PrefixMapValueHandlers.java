/*
 * Describes how prefix-map rows map to CSV columns: a "prefix" column converted as a string and a
 * "minuteRate" column converted as a double, with a factory for the CSV parser.
 */
package com.syratec.sat.prefixmap;

import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.db.CSVParser;
import com.syratec.inf.acct.PrefixMapUtils;

final class PrefixMapValueHandlers {
    
    private PrefixMapValueHandlers() {}
    
    /**
     * Java cannot create an array of a generic type, so a raw FieldValueRTTIHandler array is built
     * and cast unchecked; the array holds two handlers.
     */
    public static final FieldValueRTTIHandler<PrefixMapUtils.PrefixMapItem>[] FIELD_VALUE_HANDLERS = (FieldValueRTTIHandler<PrefixMapUtils.PrefixMapItem>[]) new FieldValueRTTIHandler[] {
        new FieldValueRTTIHandler<PrefixMapUtils.PrefixMapItem>("prefix", GenericValueConvertors.STRING_CONVERTOR),
        new FieldValueRTTIHandler<PrefixMapUtils.PrefixMapItem>("minuteRate", GenericValueConvertors.DOUBLE_CONVERTOR),
    };
    
    public static CSVExportParser createCSVParser() {
        return new CSVParser();
    }
}
