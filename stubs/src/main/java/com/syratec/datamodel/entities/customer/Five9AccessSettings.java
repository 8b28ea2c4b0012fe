// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): whether a domain lets Five9 support sign in as its users.
package com.syratec.datamodel.entities.customer;

import java.io.Serializable;

/** The grant a domain's administrator gives: allowed or not, until an end (epoch millis) or without one. */
public final class Five9AccessSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean allowed;
    private final Long expiration;

    public Five9AccessSettings(boolean allowed, Long expiration) {
        this.allowed = allowed;
        this.expiration = expiration;
    }

    /** whether access is granted at {@code time} (epoch millis) */
    public boolean isAccessAllowed(long time) {
        return allowed && (expiration == null || time < expiration);
    }

    @Override
    public String toString() {
        return "Five9AccessSettings(allowed=" + allowed + ", expiration=" + expiration + ")";
    }
}
