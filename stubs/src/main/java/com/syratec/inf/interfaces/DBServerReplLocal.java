// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DBServerRepl entity (replication from a master to a slave DB server).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DBServerReplLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    /** "master -> slave" */
    default String getName() {
        return (getMasterDBServer() == null ? null : getMasterDBServer().getName()) + " -> "
                + (getSlaveDBServer() == null ? null : getSlaveDBServer().getName());
    }

    String getEntityVersion();

    DBServerLocal getMasterDBServer();

    void setMasterDBServer(DBServerLocal masterDBServer);

    DBServerLocal getSlaveDBServer();

    void setSlaveDBServer(DBServerLocal slaveDBServer);

    /** the replication type's db value (DBReplicationCRUD searches dbr.dbReplicationType) */
    Integer getDbReplicationType();

    void setDbReplicationType(Integer dbReplicationType);

    default ReplicationType getReplicationType() {
        for (ReplicationType t : ReplicationType.values()) {
            if (getDbReplicationType() != null && t.getDbValue() == getDbReplicationType()) {
                return t;
            }
        }
        return null;
    }

    default void setReplicationType(ReplicationType replicationType) {
        setDbReplicationType(replicationType == null ? null : replicationType.getDbValue());
    }

    String getTungstenCatalog();

    void setTungstenCatalog(String tungstenCatalog);
}
