/*
 * Match types a blacklisted password can use on the REST side; each constant keeps the byte id of
 * the same-named interface-level type and the boolean flag the CRUD layer stores.
 */
package com.syratec.sat.rest.blacklistpassword;

public enum BlacklistedPasswordMatchType {
    EXACT(com.syratec.inf.interfaces.BlacklistedPasswordMatchType.EXACT, false),
    REGEXP(com.syratec.inf.interfaces.BlacklistedPasswordMatchType.REGEXP, true),
    ;

    private final byte id;
    /**
     * True only for REGEXP; BlacklistedPasswordMatchTypeConverter hands this value to the CRUD
     * item's isRegexp field.
     */
    private boolean crudValue;

    BlacklistedPasswordMatchType(com.syratec.inf.interfaces.BlacklistedPasswordMatchType matchType, boolean crudValue) {
        this.id = matchType.getId();
        this.crudValue = crudValue;
    }

    public byte getId() {
        return id;
    }

    public boolean getCrudValue() {
        return crudValue;
    }
}
