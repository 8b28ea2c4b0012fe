// Stand-in for the platform's CSV library (com.syratec.csv): convertors of plain values to and from CSV text.
package com.syratec.csv;

import com.syratec.csv.interfaces.ValueConvertor;
import com.syratec.util.StrUtils;

/** Empty text imports as null; null exports as empty text. Text is trimmed before it is converted. */
public final class GenericValueConvertors {

    private GenericValueConvertors() {
    }

    public static final ValueConvertor<String> STRING_CONVERTOR = new ValueConvertor<String>() {
        @Override
        public String exportValue(String value) {
            return value == null ? "" : value;
        }

        @Override
        public String importValue(String value) {
            return StrUtils.nullTrimStr(value);
        }
    };

    public static final ValueConvertor<Double> DOUBLE_CONVERTOR = new ValueConvertor<Double>() {
        @Override
        public String exportValue(Double value) {
            return value == null ? "" : value.toString();
        }

        @Override
        public Double importValue(String value) throws CSVConvertException {
            String text = StrUtils.nullTrimStr(value);
            if (text == null) {
                return null;
            }
            try {
                return Double.valueOf(text);
            } catch (NumberFormatException e) {
                throw new CSVConvertException("\"" + text + "\" is not a number", e);
            }
        }
    };

    /** "Y" / "N" (import also takes "YES", "NO", "TRUE", "FALSE", "1", "0", any case). */
    public static final ValueConvertor<Boolean> BOOLEAN_YN_CONVERTOR = new ValueConvertor<Boolean>() {
        @Override
        public String exportValue(Boolean value) {
            return value == null ? "" : (value ? "Y" : "N");
        }

        @Override
        public Boolean importValue(String value) throws CSVConvertException {
            String text = StrUtils.nullTrimStr(value);
            if (text == null) {
                return null;
            }
            switch (text.toUpperCase(java.util.Locale.ENGLISH)) {
                case "Y":
                case "YES":
                case "TRUE":
                case "1":
                    return Boolean.TRUE;
                case "N":
                case "NO":
                case "FALSE":
                case "0":
                    return Boolean.FALSE;
                default:
                    throw new CSVConvertException("\"" + text + "\" is not Y or N");
            }
        }
    };

    public static class LongValueConvertor implements ValueConvertor<Long> {
        @Override
        public String exportValue(Long value) {
            return value == null ? "" : value.toString();
        }

        @Override
        public Long importValue(String value) throws CSVConvertException {
            String text = StrUtils.nullTrimStr(value);
            if (text == null) {
                return null;
            }
            try {
                return Long.valueOf(text);
            } catch (NumberFormatException e) {
                throw new CSVConvertException("\"" + text + "\" is not an integer number", e);
            }
        }
    }
}
