/*
 * A not-found error for a lookup by name. The message puts the type first, so ("gw1", "gateway")
 * gives: There is no gateway named "gw1".
 */
package com.syratec.sat;

public final class DBNamedObjectNotFound extends DBObjectNotFoundException {

    private static final String MSG_NAMED_OBJECT_NOT_FOUND = "There is no %1$s named \"%2$s\"";

    public DBNamedObjectNotFound(String objName, String objType) {
        super(String.format(MSG_NAMED_OBJECT_NOT_FOUND, objType, objName));
    }

    public DBNamedObjectNotFound(String objName, String objType, Throwable e) {
        super(String.format(MSG_NAMED_OBJECT_NOT_FOUND, objType, objName), e);
    }
}
