/*
 * Builds the error for a lookup by name, with the message formatted from the object type and the
 * name. It sets no code and no details.
 */
package com.syratec.sat;

/**
 * No object of a type has the name looked for.
 */
public class DBObjectNotFoundByNameException extends DBObjectNotFoundException {

    /**
     * %1$s is the object type and %2$s the name, so formatMsg("main", "Domain") gives: There is no
     * Domain named "main".
     */
    private static final String MSG_OBJECT_WITH_NAME_NOT_FOUND = "There is no %1$s named \"%2$s\"";

    public DBObjectNotFoundByNameException(String name, IEntity<?, ?, ?> entity) {
        this(name, entity, null);
    }

    public DBObjectNotFoundByNameException(String name, IEntity<?, ?, ?> entity, Throwable cause) {
        super(formatMsg(name, entity.getObjectType()), cause);
    }

    /**
     * Takes a finished message, and only the create methods use it.
     */
    private DBObjectNotFoundByNameException(String message, Throwable cause) {
        super(message, cause);
    }

    public static DBObjectNotFoundByNameException create(String name, String objectType) {
        return create(name, objectType, null);
    }

    public static DBObjectNotFoundByNameException create(String name, String objectType, Throwable cause) {
        return new DBObjectNotFoundByNameException(formatMsg(name, objectType), cause);
    }

    public static String formatMsg(String name, String objectType) {
        return String.format(MSG_OBJECT_WITH_NAME_NOT_FOUND, objectType, name);
    }
}
