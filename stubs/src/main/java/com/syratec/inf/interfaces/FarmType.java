// Stand-in for the platform's EJB module (zion-ejb-sat): the kinds of farm (farm.type holds the db value).
package com.syratec.inf.interfaces;

public enum FarmType {
    FREEDOM(1, "Freedom", true, false),
    FIVE9_VOICE(2, "Five9 Voice", false, true),
    TEXT(3, "Text", false, false);

    private final int dbValue;
    private final String uiName;
    private final boolean freedom;
    private final boolean voip;

    FarmType(int dbValue, String uiName, boolean freedom, boolean voip) {
        this.dbValue = dbValue;
        this.uiName = uiName;
        this.freedom = freedom;
        this.voip = voip;
    }

    public int getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    /** A farm of Freedom servers (domains' voice farm). */
    public boolean isFreedom() {
        return freedom;
    }

    /** A farm of the VoIP front end (the domains' "nvoip" farm). */
    public boolean isVoip() {
        return voip;
    }

    public static FarmType getByDBValue(int dbValue) {
        for (FarmType type : values()) {
            if (type.dbValue == dbValue) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown farm type: " + dbValue);
    }
}
