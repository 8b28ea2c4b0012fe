/*
 * Pairs each ClientLogLevel constant with a REST-side enum constant, copying its database id and
 * UI name once at construction, and finds a constant by that id.
 */
package com.syratec.sat.rest.domain;

import com.syratec.freedom.ClientLogLevel;

import java.util.Optional;
import java.util.stream.Stream;

public enum DomainClientLogLevel {

    DISABLED(ClientLogLevel.DISABLED),
    ENABLED(ClientLogLevel.ENABLED);

    private int logLevelId;
    private String logLevel;

    DomainClientLogLevel(ClientLogLevel clientLogLevel) {
        this.logLevelId = clientLogLevel.getDbId();
        this.logLevel = clientLogLevel.getUiName();
    }

    public int getLogLevelId() {
        return logLevelId;
    }

    public String getLogLevel() {
        return logLevel;
    }

    /**
     * Scans all constants in order and returns empty when no id matches; a null argument throws
     * NullPointerException, since equals is called on it.
     */
    public static Optional<DomainClientLogLevel> getByLogLevelId(Integer logLevelId) {
        return Stream.of(values())
                .filter(v -> logLevelId.equals(v.logLevelId))
                .findAny();
    }
}
