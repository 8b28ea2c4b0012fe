// Stand-in for the platform's call-centre module: queue type of a domain's WFM (Verint) inbound statistics, stored as an integer.
package com.syratec.cc.interfaces;

public enum WfmQueueType {
    CAMPAIGN(1, "Campaign"),
    SKILL(2, "Skill");

    private final int dbValue;
    private final String uiName;

    WfmQueueType(int dbValue, String uiName) {
        this.dbValue = dbValue;
        this.uiName = uiName;
    }

    public int getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    /** The type stored as {@code dbValue}; null for null (no queue type chosen). */
    public static WfmQueueType fromDbValue(Integer dbValue) {
        if (dbValue == null) {
            return null;
        }
        for (WfmQueueType value : values()) {
            if (value.dbValue == dbValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown WFM queue type: " + dbValue);
    }
}
