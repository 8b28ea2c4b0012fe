// Stand-in for the platform's file replication module (zion-ejb-sat): local home interface of the NASFileReplication entity.
package com.syratec.filerepl.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NASFileReplicationLocalHome extends EJBLocalHome, QLExecutor {

    NASFileReplicationLocal create(NASLocal primaryNAS, NASLocal backupNAS) throws CreateException;

    NASFileReplicationLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<NASFileReplicationLocal> findAll() throws FinderException;

    @Query("SELECT OBJECT(o) FROM NASFileReplication AS o WHERE o.primaryNAS.id = ?1")
    Collection<NASFileReplicationLocal> findByPrimaryNAS(Long primaryNASId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM NASFileReplication AS o WHERE o.primaryNAS.id = ?1 AND o.backupNAS.id = ?2")
    NASFileReplicationLocal findByNASes(Long primaryNASId, Long backupNASId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM NASFileReplication AS o WHERE o.backupNAS.id = ?1")
    Collection<NASFileReplicationLocal> findByBackupNAS(Long backupNASId) throws FinderException;
}
