// Stand-in for the platform's EJB module (zion-ejb-sat): how a database server is replicated (db_server_repl.db_replication_type holds the db value).
package com.syratec.inf.interfaces;

public enum ReplicationType {
    MYSQL(1),
    TUNGSTEN(2);

    private final int dbValue;

    ReplicationType(int dbValue) {
        this.dbValue = dbValue;
    }

    public int getDbValue() {
        return dbValue;
    }
}
