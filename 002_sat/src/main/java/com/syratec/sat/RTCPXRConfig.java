/*
 * Maps each RTCPXR setting of the inf interface layer to an id and a display name, and resolves a
 * constant back from a stored id.
 */
package com.syratec.sat;

import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum RTCPXRConfig {
    DISABLED(com.syratec.inf.interfaces.RTCPXRConfig.DISABLED, "DISABLED"),
    ENABLED(com.syratec.inf.interfaces.RTCPXRConfig.ENABLED, "ENABLED"),
    INHERITED(com.syratec.inf.interfaces.RTCPXRConfig.INHERITED, "INHERITED");

    private final com.syratec.inf.interfaces.RTCPXRConfig config;
    @Getter
    private final String uiName;

    public Long getId() {
        return config.getId();
    }

    /**
     * Compares with equals on the Long id; an id that matches no constant, including null, yields
     * null.
     */
    public static RTCPXRConfig getById(Long id) {
        return Stream.of(RTCPXRConfig.values())
                .filter(c -> c.getId().equals(id))
                .findAny().orElse(null);
    }
}
