/*
 * Converts a shift start time between a JSF input string in hh:mm form and a whole number of
 * minutes. getAsObject parses the text with convert(String) and turns any KnownException into a
 * ConverterException that carries an error message for the page. getAsString renders an Integer
 * with convert(int) and renders null as an empty string. The static convert methods need no
 * FacesContext, so they can also be called outside JSF.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.KnownException;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("shiftStartTimeConverter")
@Scope(ScopeType.STATELESS)
public class ShiftStartTimeConverter implements Converter {

    /**
     * Both fields are zero-padded to at least two digits, and hours are not capped, so 1500
     * minutes gives "25:00".
     */
    private static final String FORMAT = "%1$02d:%2$02d";

    private static final String MSG_INVALID_VALUE = "\"%1$s\" doesn't match expected format hh:mm. " +
            "For example 3:15 means 3 hours and 15 minutes";

    private static final String MSG_NEGATIVE_HOURS = "Incorrect hours value \"%1$s\". Hours can't be negative";

    private static final String MSG_MINUTES_OUT_OF_RANGE =
            "Incorrect minutes value \"%1$s\". Minuites must be in range from 0 to 59";

    @Override
    public Object getAsObject(FacesContext ctx, UIComponent component, String value) {
        try {
            return convert(value);
        } catch (KnownException e) {
            throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
        }
    }

    @Override
    public String getAsString(FacesContext ctx, UIComponent component, Object value) {
        if (value == null) {
            return "";
        }
        return convert((Integer) value);
    }

    public static String convert(int value) {
        // Integer division gives the hours and the remainder gives the minutes, so 195 becomes 3
        // and 15 and is shown as "03:15".
        return String.format(FORMAT, value / 60, value % 60);
    }

    public static int convert(String value) throws KnownException {
        if (value == null) {
            throw new KnownException("value is required");
        }

        String[] parts = value.split(":");
        // split drops trailing empty strings, so ":" yields no parts and is rejected, as is
        // "3:15:00" with three parts. A bare "3" is one part and means 3 hours.
        if (parts.length == 0 || parts.length > 2) {
            throw KnownException.createFmt(MSG_INVALID_VALUE, value);
        }
        int hours = 0;
        try {
            hours = Integer.parseInt(parts[0].trim());
        } catch (NumberFormatException e) {
            throw KnownException.createFmt(MSG_INVALID_VALUE, value);
        }
        if (hours < 0) {
            throw KnownException.createFmt(MSG_NEGATIVE_HOURS, hours);
        }

        int minutes = 0;
        try {
            // Minutes are optional and stay 0 when absent, so "3" and "3:" both give 180.
            if (parts.length >= 2) {
                minutes = Integer.parseInt(parts[1].trim());
            }
        } catch (NumberFormatException e) {
            throw KnownException.createFmt(MSG_INVALID_VALUE, value);
        }
        if (minutes < 0 || minutes > 59) {
            throw KnownException.createFmt(MSG_MINUTES_OUT_OF_RANGE, minutes);
        }

        // Example: "3:15" gives 3 * 60 + 15 = 195.
        return hours * 60 + minutes;
    }
}
