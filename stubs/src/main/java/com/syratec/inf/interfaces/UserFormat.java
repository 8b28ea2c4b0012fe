// Stand-in for the platform's EJB module (zion-ejb-sat): formats amounts and dates for display to a user.
package com.syratec.inf.interfaces;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserFormat {

    /**
     * Formats a value: "amt" an amount with currency sign, "amtN" a plain amount, "shortDate" a short date;
     * any other format gives the value's text.
     */
    public String fmt(Object value, String format) {
        if (value == null) {
            return "";
        }
        if ("amt".equals(format) || "amtN".equals(format)) {
            double amount = ((Number) value).doubleValue();
            String text = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
            return "amt".equals(format) ? "$" + text : text;
        }
        if ("shortDate".equals(format) && value instanceof Date) {
            return new SimpleDateFormat("MM/dd/yy", Locale.US).format((Date) value);
        }
        return String.valueOf(value);
    }
}
