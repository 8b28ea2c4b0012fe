package com.syratec.sat;

/**
 * Ids of the JSF components the F9 property editor renders for a field; an error about a field
 * names its component by this id so that the message is shown next to the field.
 */
public final class F9PropertyComponentId {

    static final String PREFIX = "f9p_";

    private F9PropertyComponentId() {
    }

    /**
     * @return the id of the editor component of the field <b>propertyName</b>
     */
    public static String buildId(String propertyName) {
        return PREFIX + propertyName;
    }
}
