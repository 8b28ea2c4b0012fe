// Stand-in for the platform's audit library (com.syratec.logging): what happened to an audited object.
package com.syratec.logging;

public enum ChangeType {
    CREATE(1, "Create"),
    UPDATE(2, "Update"),
    REMOVE(3, "Remove");

    private final int dbValue;
    private final String caption;

    ChangeType(int dbValue, String caption) {
        this.dbValue = dbValue;
        this.caption = caption;
    }

    /** The value kept in the changetype column of log_object. */
    public int getDBValue() {
        return dbValue;
    }

    public String getCaption() {
        return caption;
    }

    /** null for a value no change type has. */
    public static ChangeType getChangeTypeByDBValue(int dbValue) {
        for (ChangeType type : values()) {
            if (type.dbValue == dbValue) {
                return type;
            }
        }
        return null;
    }
}
