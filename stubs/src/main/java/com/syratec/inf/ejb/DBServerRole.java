// Stand-in for the platform's EJB module (zion-ejb-sat): the roles of a DB server, with their DBServerRole entity ids.
package com.syratec.inf.ejb;

public enum DBServerRole {
    MAIN_MASTER(1),
    MAIN_SLAVE(2),
    CUSTOMER_MASTER(3),
    CUSTOMER_SLAVE(4);

    private final long dbId;

    DBServerRole(long dbId) {
        this.dbId = dbId;
    }

    public long getDbId() {
        return dbId;
    }
}
