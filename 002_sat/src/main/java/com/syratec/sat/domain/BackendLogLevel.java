package com.syratec.sat.domain;

import com.syratec.sat.freedomlogging.FreedomLoggingAPIImpl;

/**
 * The backend (Freedom service) logging level of a domain, as the Freedom management service names it;
 * DEFAULT means no level of the domain's own (the service's default applies).
 */
public enum BackendLogLevel {
    DEFAULT(FreedomLoggingAPIImpl.TEXT_DEFAULT),
    OFF("OFF"),
    FATAL("FATAL"),
    ERROR("ERROR"),
    WARN("WARN"),
    INFO("INFO"),
    DEBUG("DEBUG"),
    TRACE("TRACE");

    private final String logLevel;

    BackendLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /** the level as the Freedom management service names it */
    public String getLogLevel() {
        return logLevel;
    }
}
