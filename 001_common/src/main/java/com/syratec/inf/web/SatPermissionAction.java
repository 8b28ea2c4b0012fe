package com.syratec.inf.web;

import java.util.HashMap;
import java.util.Map;

/**
 * Action part of a SAT permission (a permission is a target and an action, stored as their DB values).
 */
public enum SatPermissionAction {

    VIEW("VIEW", "View"),

    CREATE("CREATE", "Create"),

    UPDATE("UPDATE", "Update"),

    DELETE("DELETE", "Delete"),

    MANAGE("MANAGE", "Manage"),

    GRANT("GRANT", "Grant");

    private static final Map<String, SatPermissionAction> BY_DB_VALUE = new HashMap<>();

    static {
        for (SatPermissionAction action : values()) {
            BY_DB_VALUE.put(action.dbValue, action);
        }
    }

    private final String dbValue;
    private final String uiValue;

    SatPermissionAction(String dbValue, String uiValue) {
        this.dbValue = dbValue;
        this.uiValue = uiValue;
    }

    public String getDbValue() {
        return dbValue;
    }

    public String getUiValue() {
        return uiValue;
    }

    /**
     * @return the action stored as <b>dbValue</b>, or null for an unknown (or legacy) value
     */
    public static SatPermissionAction getByDbValue(String dbValue) {
        return dbValue == null ? null : BY_DB_VALUE.get(dbValue.trim().toUpperCase());
    }

    @Override
    public String toString() {
        return dbValue;
    }
}
