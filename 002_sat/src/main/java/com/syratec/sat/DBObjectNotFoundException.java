/*
 * The general not-found error. The id-based forms format "There is no <type> with id \"<id>\"", so
 * (42, "domain") gives: There is no domain with id "42".
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/**
 * This is general exception. May be thrown if object not found and there is no sence in more specific exception. e.g. DBNamedObjectNotFound.
 *
 */
public class DBObjectNotFoundException extends KnownException {

    public static final String MSG_OBJECT_WITH_ID_NOT_FOUND = "There is no %1$s with id \"%2$s\"";

    public DBObjectNotFoundException(String message) {
        super(message);
    }

    public DBObjectNotFoundException(String message, Throwable e) {
        super(message, e);
    }

    /**
     * The constructors take the id first, but formatMsg takes the type first, and the message
     * follows formatMsg's order.
     */
    public DBObjectNotFoundException(Object id, String objectType) {
        super(formatMsg(objectType, id));
    }

    public DBObjectNotFoundException(Object id, String objectType, Throwable e) {
        super(formatMsg(objectType, id), e);
    }

    /**
     * Uses the entity's item name as the type in the message.
     */
    public DBObjectNotFoundException(Object id, ISatEntity satEntity) {
        this(id, satEntity.getItemName());
    }

    public static String formatMsg(ISatEntity entity, Object id) {
        return formatMsg(entity.getItemName(), id);
    }
    
    public static String formatMsg(String objectType, Object id) {
        return String.format(MSG_OBJECT_WITH_ID_NOT_FOUND, objectType, id);
    }
}
