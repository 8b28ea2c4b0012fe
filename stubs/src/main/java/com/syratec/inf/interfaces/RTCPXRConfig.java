// Stand-in for the platform's EJB module (zion-ejb-sat): RTCP-XR (voice quality report) setting of a provider, partition, station group or station; the entities hold its id.
package com.syratec.inf.interfaces;

public enum RTCPXRConfig {
    DISABLED(0L),
    ENABLED(1L),
    /** take the setting of the owner (station → station group → partition → provider) */
    INHERITED(2L);

    private final Long id;

    RTCPXRConfig(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
