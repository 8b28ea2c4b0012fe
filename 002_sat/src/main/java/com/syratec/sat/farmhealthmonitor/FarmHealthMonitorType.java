package com.syratec.sat.farmhealthmonitor;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * The kind of check a farm health monitor makes on the members of a farm's load balancer pools.
 */
public enum FarmHealthMonitorType {
    /** an HTTP request to the request URL, its response matched against the success/failure responses */
    HTTP(1, "HTTP"),
    /** the same over TLS */
    HTTPS(2, "HTTPS"),
    /** the request payload sent over a TCP connection, the reply matched against the success/failure responses */
    TCP(3, "TCP");

    private final Integer dbValue;
    private final String uiName;

    FarmHealthMonitorType(int dbValue, String uiName) {
        this.dbValue = dbValue;
        this.uiName = uiName;
    }

    public Integer getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    public static Optional<FarmHealthMonitorType> getByDbValue(Integer dbValue) {
        return Stream.of(values()).filter(type -> type.dbValue.equals(dbValue)).findFirst();
    }
}
