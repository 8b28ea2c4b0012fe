// Stand-in for the platform's CSV library (com.syratec.csv): convertors of telephony values to and from CSV text.
package com.syratec.csv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.syratec.csv.interfaces.ValueConvertor;
import com.syratec.util.StrUtils;

public final class CustomValueConvertors {

    private static final int MSEC_PER_HOUR = 3_600_000;

    /** North American time-zone letters and their standard offsets from GMT in hours. */
    private static final Map<String, BigDecimal> ZONES = new LinkedHashMap<>();

    static {
        ZONES.put("N", new BigDecimal("-3.5"));
        ZONES.put("A", new BigDecimal("-4"));
        ZONES.put("E", new BigDecimal("-5"));
        ZONES.put("C", new BigDecimal("-6"));
        ZONES.put("M", new BigDecimal("-7"));
        ZONES.put("P", new BigDecimal("-8"));
        ZONES.put("Y", new BigDecimal("-9"));
        ZONES.put("H", new BigDecimal("-10"));
        ZONES.put("S", new BigDecimal("-11"));
        ZONES.put("G", new BigDecimal("10"));
    }

    private CustomValueConvertors() {
    }

    /**
     * Time zone of an area or zip code: the GMT offset in milliseconds. Exports the zone letter (E, C, M, P, A, N, Y,
     * H, S, G) when the offset is one of theirs, otherwise the hours west of GMT ("5" for GMT-5); imports either form.
     */
    public static final ValueConvertor<Integer> ZONE_CODE_GMT_OFFSET_CONVERTOR = new ValueConvertor<Integer>() {
        @Override
        public String exportValue(Integer gmtOffsetMsec) {
            if (gmtOffsetMsec == null) {
                return "";
            }
            BigDecimal hours = BigDecimal.valueOf(gmtOffsetMsec.longValue()).divide(BigDecimal.valueOf(MSEC_PER_HOUR), 6, RoundingMode.HALF_UP);
            for (Map.Entry<String, BigDecimal> zone : ZONES.entrySet()) {
                if (zone.getValue().compareTo(hours) == 0) {
                    return zone.getKey();
                }
            }
            return hours.negate().stripTrailingZeros().toPlainString();
        }

        @Override
        public Integer importValue(String value) throws CSVConvertException {
            String text = StrUtils.nullTrimStr(value);
            if (text == null) {
                return null;
            }
            BigDecimal hours = ZONES.get(text.toUpperCase(Locale.ENGLISH));
            if (hours == null) {
                try {
                    hours = new BigDecimal(text).negate();
                } catch (NumberFormatException e) {
                    throw new CSVConvertException("\"" + text + "\" is not a time zone code", e);
                }
                if (hours.abs().compareTo(BigDecimal.valueOf(14)) > 0) {
                    throw new CSVConvertException("\"" + text + "\" is not a time zone code");
                }
            }
            return hours.multiply(BigDecimal.valueOf(MSEC_PER_HOUR)).intValue();
        }
    };

    /**
     * Phone numbers: the number without the blanks, dots, dashes and parentheses people write in it
     * ("(925) 201-2000" imports as "9252012000"); whether it is a valid number is for the importer to decide.
     */
    public static final ValueConvertor<String> PHONE_NUMBER_CONVERTOR = new ValueConvertor<String>() {
        @Override
        public String exportValue(String number) {
            return number == null ? "" : number;
        }

        @Override
        public String importValue(String value) {
            String text = StrUtils.nullTrimStr(value);
            if (text == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (" .-()".indexOf(c) < 0) {
                    sb.append(c);
                }
            }
            return sb.length() == 0 ? null : sb.toString();
        }
    };
}
