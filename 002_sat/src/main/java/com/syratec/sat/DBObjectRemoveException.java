/*
 * A removal failure message. The constructors take the identifier first, but the message puts the
 * type first, so (7, "route", "in use") gives: Can't remove route "7". in use
 */
package com.syratec.sat;

/**
 * Object removal error
 *
 */
public class DBObjectRemoveException extends DBOperationException {
    private static final String MSG_REMOVAL_ERROR = "Can't remove %1$s \"%2$s\". %3$s";

    public DBObjectRemoveException(Object objectIdentifier, String objectType, Throwable e) {
        super(formatMsg(objectIdentifier, objectType, e.getMessage()), e);
    }

    public DBObjectRemoveException(Object objectIdentifier, String objectType, String msg) {
        super(formatMsg(objectIdentifier, objectType, msg));
    }
    
    private static String formatMsg(Object objectIdentifier, String objectType, String msg) {
        return String.format(MSG_REMOVAL_ERROR, objectType, objectIdentifier, msg);
    }
    
}
