/*
 * Exposes database server roles to the REST layer as an enum whose constants each wrap the
 * matching role constant of the EJB layer, so role ids always come from that layer.
 */
package com.syratec.sat.rest.dbserver;

import java.util.stream.Stream;

public enum DBServerRole {

    MAIN_MASTER (com.syratec.inf.ejb.DBServerRole.MAIN_MASTER),
    MAIN_SLAVE (com.syratec.inf.ejb.DBServerRole.MAIN_SLAVE),
    CUSTOMER_MASTER (com.syratec.inf.ejb.DBServerRole.CUSTOMER_MASTER),
    CUSTOMER_SLAVE (com.syratec.inf.ejb.DBServerRole.CUSTOMER_SLAVE);

    private final com.syratec.inf.ejb.DBServerRole role;

    DBServerRole(com.syratec.inf.ejb.DBServerRole role) {
        this.role = role;
    }

    public long getDbId() {
        return role.getDbId();
    }

    /**
     * Scans the constants in order; an id matching no role leaves the Optional empty, so get()
     * throws NoSuchElementException rather than returning null.
     */
    public static DBServerRole getByDbId(long dbId) {
        return Stream.of(DBServerRole.values())
            .filter(role -> role.role.getDbId() == dbId).findAny().get();
    }
}
