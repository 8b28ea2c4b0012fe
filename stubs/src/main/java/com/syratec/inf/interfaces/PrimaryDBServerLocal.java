// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the PrimaryDBServer entity (the high-availability settings of a database server).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface PrimaryDBServerLocal extends EJBLocalObject {

    Long getId();

    /** the server these settings belong to */
    DBServerLocal getDBServer();

    DBServerRoleLocal getDBServerRole();

    void setDBServerRole(DBServerRoleLocal dbServerRole);

    Boolean getHighAvailability();

    void setHighAvailability(Boolean highAvailability);

    DBServerLocal getBackupDBServer();

    void setBackupDBServer(DBServerLocal backupDBServer);
}
