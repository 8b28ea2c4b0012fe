/*
 * Converts between the text a JSF input shows and the Long primary key of an EJB local object.
 * getAsObject looks an object up by its typed name and returns its key; getAsString looks it up by
 * key and returns its name. Both lookups are supplied as Finder functions. The IEntity supplies
 * the object type for error messages and, by default, the by-id lookup. Blank input yields null or
 * a required-value error, depending on isNullable.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.NamedObject;

import javax.ejb.EJBLocalObject;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import static javax.faces.application.FacesMessage.SEVERITY_ERROR;
import static org.apache.commons.lang.StringUtils.isBlank;

public class ObjectIdNameConverter<TLocalHome, TLocal extends EJBLocalObject & NamedObject> implements Converter {

    /**
     * There is no {0} with {1} "{2}"<br>
     * Params :<br>
     * {0} Object type<br>
     * {1} Identificator kind<br>
     * {2} Identificator value
     */
    private static final String MSG_OBJECT_NOT_FOUND = "There is no %s with %s \"%s\"";

    /**
     * {0}: Validation Error: Value is required.<br>
     * Params :<br>
     * {0} Object type
     */
    private static final String MSG_OBJECT_VALUE_REQUIRED = "%s: Validation Error: Value is required.";

    private boolean isNullable;

    private IEntity<TLocalHome, TLocal, Long> entity;
    private Finder<String, TLocal> finderUiToModel;
    private Finder<Long, NamedObject> finderModelToUi;

    public ObjectIdNameConverter(IEntity<TLocalHome, TLocal, Long> entity, Finder<String, TLocal> finderUiToModel, boolean isNullable) {
        // The default by-id lookup is the entity's own find, so the displayed text is that
        // object's name.
        this(entity, finderUiToModel, entity::find, isNullable);
    }

    /**
     * Constructor
     * @param entity Entity used for getting objects Ids from names
     * @param finderUiToModel Finder used for getting objects by name
     * @param finderModelToUi Finder for getting objects by id
     * @param isNullable Allow or disallow an empty string
     */
    public ObjectIdNameConverter(IEntity<TLocalHome, TLocal, Long> entity, Finder<String, TLocal> finderUiToModel,
                                 Finder<Long, NamedObject> finderModelToUi, boolean isNullable) {
        this.entity = entity;
        this.finderUiToModel = finderUiToModel;
        this.finderModelToUi = finderModelToUi;
        this.isNullable = isNullable;
    }

    @Override
    public final Object getAsObject(FacesContext ctx, UIComponent component, String value) {
        // Blank covers null, empty and whitespace-only text, so "  " is treated as no value.
        if (isBlank(value)) {
            if (isNullable) {
                return null;
            } else {
                throw new ConverterException(new FacesMessage(SEVERITY_ERROR, String.format(MSG_OBJECT_VALUE_REQUIRED, entity.getObjectType()), null));
            }
        }

        try {
            // Only the trimmed text is searched, so " abc " finds "abc"; the not-found message
            // below still quotes the untrimmed value.
            return finderUiToModel.find(value.trim()).getPrimaryKey();
        } catch (DBObjectNotFoundException e) {
            throw new ConverterException(new FacesMessage(SEVERITY_ERROR, String.format(MSG_OBJECT_NOT_FOUND, entity.getObjectType(), "name", value), null));
        }
    }

    @Override
    public final String getAsString(FacesContext ctx, UIComponent component, Object value) {
        if (value == null) {
            return "";
        }
        try {
            // The model value must be a Long; any other type fails this cast with a
            // ClassCastException rather than a ConverterException.
            return finderModelToUi.find((Long) value).getName();
        } catch (DBObjectNotFoundException e) {
            throw new ConverterException(new FacesMessage(SEVERITY_ERROR, String.format(MSG_OBJECT_NOT_FOUND,
                    entity.getObjectType(), "id", value), null));
        }
    }

}
