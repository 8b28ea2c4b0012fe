// Stand-in for the platform's geo data service: the fill state of a geo dataset (database value, UI name, ready to use).
package com.syratec.cc.geo.dataset;

public enum Status {
    QUEUED((byte) 0, "Queued", false),
    IN_PROGRESS((byte) 1, "In Progress", false),
    READY((byte) 2, "Ready", true),
    FAILED((byte) 3, "Failed", false);

    private final Byte dbValue;
    private final String uiName;
    private final boolean ready;

    Status(byte dbValue, String uiName, boolean ready) {
        this.dbValue = dbValue;
        this.uiName = uiName;
        this.ready = ready;
    }

    public Byte getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    public boolean isReady() {
        return ready;
    }

    public static Status getByDbValue(Byte dbValue) {
        for (Status status : values()) {
            if (status.dbValue.equals(dbValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown geo dataset status " + dbValue);
    }
}
