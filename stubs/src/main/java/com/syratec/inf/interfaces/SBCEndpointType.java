// Stand-in for the platform's EJB module (zion-ejb-sat): type of an SBC entity's endpoint, stored as its db value.
package com.syratec.inf.interfaces;

public enum SBCEndpointType {
    // SAT names no endpoint type; an SBC entity's endpoints carry its signaling and its media.
    SIGNALING(0, "Signaling"),
    MEDIA(1, "Media");

    private final int dbValue;
    private final String uiName;

    SBCEndpointType(int dbValue, String uiName) {
        this.dbValue = dbValue;
        this.uiName = uiName;
    }

    public Integer getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }
}
