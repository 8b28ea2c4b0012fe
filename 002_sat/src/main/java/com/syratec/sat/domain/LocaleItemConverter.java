/*
 * Converts between locale ids and LocaleItem objects for JSF components. A string is resolved
 * through Locales.getById, and a null object becomes the empty string.
 */
package com.syratec.sat.domain;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Converts between Five9 ids and locales.
 */
public class LocaleItemConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext ctx, UIComponent cmp, String localeId) {
        return Locales.getById(localeId);
    }

    @Override
    public String getAsString(FacesContext ctx, UIComponent cmp, Object object) {
        if (object == null) {
            return "";
        }
        return ((LocaleItem) object).getId();
    }

}
