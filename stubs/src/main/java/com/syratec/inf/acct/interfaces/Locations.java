// Stand-in for the platform's EJB module (zion-ejb-sat): the reserved (built-in) Locations of the bill-rate tables.
package com.syratec.inf.acct.interfaces;

public final class Locations {

    /** Locations with an id up to this one are reserved by the platform (SAT's searches: id < 101 / id > 100). */
    public static final long MAX_RESERVED_LOCATION_ID = 100;

    private Locations() {
    }

    public static boolean isReservedLocation(long id) {
        return id <= MAX_RESERVED_LOCATION_ID;
    }
}
