/*
 * Wraps type-based conversion so the marker string "no-selection" stands for a null value on the
 * page.
 */
package com.syratec.sat.seam;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Uses the string "no-selection" instead of a null value.
 */
public class OptionalValueConverter implements Converter {

    /**
     * Pass-through used when the bound value is a String, so no converter lookup is needed.
     */
    private static final Converter STRING_CONVERTER = new StringConverter();
    public static final String NO_SELECTION = "no-selection";

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // The marker maps to null before any delegate runs.
        if (NO_SELECTION.equals(value)) {
            return null;
        }

        return getConverter(context, component).getAsObject(context, component, value);
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // The marker string is returned as is; a null value is not mapped to the marker and goes
        // to the delegate.
        if(NO_SELECTION.equals(value)) {
            return NO_SELECTION;
        }

        return getConverter(context, component).getAsString(context, component, value);
    }

    private static Converter getConverter(FacesContext context, UIComponent component) {
        // Needs the component's "value" attribute bound to an expression; its EL type picks the
        // delegate, with String using the pass-through and any other type using whatever the
        // application creates for that class.
        Class<?> type = component.getValueExpression("value").getType(context.getELContext());
        return type == String.class ? STRING_CONVERTER : context.getApplication().createConverter(type);
    }

    private static class StringConverter implements Converter {

        @Override
        public Object getAsObject(FacesContext context, UIComponent component, String value) {
            return value;
        }

        @Override
        public String getAsString(FacesContext context, UIComponent component, Object value) {
            return value == null ? null : value.toString();
        }
    }
}
