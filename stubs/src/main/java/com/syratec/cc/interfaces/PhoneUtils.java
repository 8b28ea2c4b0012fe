// Stand-in for the platform's call-centre module: phone number checks (E.164, DNIS numbers in an account's number format).
package com.syratec.cc.interfaces;

import java.util.regex.Pattern;

public final class PhoneUtils {

    /** E.164: an optional '+', a non-zero country code digit, at most 15 digits in all. */
    private static final Pattern E164 = Pattern.compile("\\+?[1-9]\\d{0,14}");
    /** North American numbering plan: 10 digits, area code and exchange not starting with 0 or 1, optional leading 1. */
    private static final Pattern NANP = Pattern.compile("1?[2-9]\\d{2}[2-9]\\d{6}");
    /** Any dialable number: digits only, 3..20 of them. */
    private static final Pattern DIGITS = Pattern.compile("\\d{3,20}");

    private PhoneUtils() {
    }

    /** How the numbers (DNIS, DNC lists) of an account are written. */
    public enum NumberFormat {
        NANP,
        E164,
        ANY
    }

    public static boolean isE164Number(String number) {
        return number != null && E164.matcher(number).matches();
    }

    public static final class Dnis {

        private Dnis() {
        }

        /** True when {@code number} is a valid number in the {@code format} (null format: any digits). */
        public static boolean isValid(String number, NumberFormat format) {
            if (number == null) {
                return false;
            }
            String n = number.trim();
            if (format == null) {
                return DIGITS.matcher(n).matches();
            }
            switch (format) {
                case NANP:
                    return NANP.matcher(n).matches();
                case E164:
                    return isE164Number(n);
                default:
                    return DIGITS.matcher(n).matches();
            }
        }
    }
}
