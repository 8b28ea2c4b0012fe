/*
 * Prefixes a creation failure with its object type, so ("user", "name taken") gives "Can't create
 * new user. name taken". The Throwable form appends the cause's message instead.
 */
package com.syratec.sat;

/**
 * This exception is thrown when unexpacted exception occurs while creating new object.
 *
 */
public class DBObjectCreateException extends DBOperationException {

    private static final String MSG_CREATION_ERROR = "Can't create new %1$s. %2$s";

    public DBObjectCreateException(String objectType, Throwable e) {
        super(formatMsg(objectType, e.getMessage()), e);
    }

    public DBObjectCreateException(String objectType, String msg) {
        super(formatMsg(objectType, msg));
    }

    private static String formatMsg(String objectType, String msg) {
        return String.format(MSG_CREATION_ERROR, objectType, msg);
    }
}
