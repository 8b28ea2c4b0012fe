// Stand-in for the platform's EJB module (zion-ejb-sat): type of a service center (DataCenter.type), stored as its db value.
package com.syratec.inf.interfaces;

import java.util.Optional;

public enum ServiceCenterType {
    DATACENTER(1, "Data Center");

    private final int dbValue;
    private final String uiName;

    ServiceCenterType(int dbValue, String uiName) {
        this.dbValue = dbValue;
        this.uiName = uiName;
    }

    public Integer getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    /** Whether a stored type value is this type. */
    public boolean isOf(Integer dbValue) {
        return dbValue != null && dbValue == this.dbValue;
    }

    /** The type stored as {@code dbValue}, empty when none. */
    public static Optional<ServiceCenterType> of(Integer dbValue) {
        for (ServiceCenterType t : values()) {
            if (t.isOf(dbValue)) {
                return Optional.of(t);
            }
        }
        return Optional.empty();
    }
}
