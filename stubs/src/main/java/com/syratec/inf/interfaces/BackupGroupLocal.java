// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the BackupGroup entity (the domains backed up together: one per primary DB server, plus the HA-disabled domains on the main DB).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface BackupGroupLocal extends EJBLocalObject, NamedObject {

    /** signed key: primary DB server id, negative for the group of HA-disabled domains on the main DB */
    Long getId();

    @Override
    default BackupGroupBeanPK getPrimaryKey() {
        long id = getId();
        return new BackupGroupBeanPK(Math.abs(id), id < 0);
    }

    String getName();

    String getPrimaryDataCenterName();

    String getBackupDataCenterName();

    Boolean getHaEnabled();
}
