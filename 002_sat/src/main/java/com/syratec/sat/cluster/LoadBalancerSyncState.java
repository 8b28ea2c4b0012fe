/*
 * Three-valued sync state that links a nullable database Boolean to its UI label and icon, with a
 * reverse lookup from the stored value.
 */
package com.syratec.sat.cluster;

import java.util.Objects;

public enum LoadBalancerSyncState {

    UNKNOWN("Unknown", null, null),
    SYNCED("Synced", true, "/img/success.gif"),
    NOTSYNCED("Not Synced", false, "/img/error16.gif");
    
    private final String uiName;
    private final Boolean dbValue;
    private final String image;

    private LoadBalancerSyncState(String uiName, Boolean dbValue, String image) {
        this.uiName = uiName;
        this.dbValue = dbValue;
        this.image = image;
    }

    public String getUiName() {
        return uiName;
    }

    public Boolean getDbValue() {
        return dbValue;
    }

    public String getImage() {
        return image;
    }
    
    /**
     * Objects.equals is used so that a null database value maps to UNKNOWN, true maps to SYNCED
     * and false maps to NOTSYNCED.
     */
    public static LoadBalancerSyncState getByDbValye(Boolean dbValue) {
        for (LoadBalancerSyncState state: values())
            if (Objects.equals(dbValue, state.dbValue))
                return state;
        return null;
    }
}
