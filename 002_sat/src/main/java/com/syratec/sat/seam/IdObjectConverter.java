/*
 * JSF converter for id-bearing objects: strings are parsed as long ids and handed to the subclass
 * lookup, and objects are rendered as their id.
 */
package com.syratec.sat.seam;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public abstract class IdObjectConverter<T extends IdObject<Long>> implements Converter, Serializable {

    protected abstract T getAsObject(long id);

    @Override
    public final T getAsObject(FacesContext context, UIComponent component, String value) {
        // Null or whitespace-only input gives null; any other text must be a valid long or
        // parseLong throws.
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return getAsObject(Long.parseLong(value));
    }

    @Override
    public final String getAsString(FacesContext context, UIComponent component, Object value) {
        return String.valueOf(((IdObject)value).getId());
    }
}
