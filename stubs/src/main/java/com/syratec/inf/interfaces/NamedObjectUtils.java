// Stand-in for the platform's EJB module (zion-ejb-sat): helpers for named objects.
package com.syratec.inf.interfaces;

public final class NamedObjectUtils {

    private NamedObjectUtils() {
    }

    /** The object's name, or null when there is no object. */
    public static String getName(NamedObject object) {
        return object == null ? null : object.getName();
    }
}
