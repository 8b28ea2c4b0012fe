// Stand-in for the platform's file replication module (zion-ejb-sat): local interface of the NASFileReplication entity.
package com.syratec.filerepl.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.interfaces.NASLocal;

import javax.ejb.EJBLocalObject;

public interface NASFileReplicationLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    @Column("primary_nas_fk")
    NASLocal getPrimaryNAS();

    @Column("backup_nas_fk")
    NASLocal getBackupNAS();

    boolean getEnabled();

    void setEnabled(boolean enabled);

    boolean getIsBDCReplication();

    void setIsBDCReplication(boolean isBDCReplication);
}
