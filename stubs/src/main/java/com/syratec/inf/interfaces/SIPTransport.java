// Stand-in for the platform's EJB module (zion-ejb-sat): SIP transport protocol, stored as its db value.
package com.syratec.inf.interfaces;

public enum SIPTransport {
    UDP(0, "UDP"),
    TCP(1, "TCP"),
    TLS(2, "TLS");

    private final int dbValue;
    private final String uiName;

    SIPTransport(int dbValue, String uiName) {
        this.dbValue = dbValue;
        this.uiName = uiName;
    }

    public Integer getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    /** The transport stored as {@code dbValue}; null for null. */
    public static SIPTransport fromDbValue(Integer dbValue) {
        if (dbValue == null) {
            return null;
        }
        for (SIPTransport t : values()) {
            if (t.dbValue == dbValue) {
                return t;
            }
        }
        throw new IllegalArgumentException("Unknown SIP transport db value: " + dbValue);
    }
}
