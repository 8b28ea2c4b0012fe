// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DBServerRepl entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DBServerReplLocalHome extends EJBLocalHome, QLExecutor {

    DBServerReplLocal create() throws CreateException;

    DBServerReplLocal findByPrimaryKey(Long id) throws FinderException;

    /** findByPrimaryKey that loads the replication with its servers in one query */
    @Query("SELECT OBJECT(o) FROM DBServerRepl AS o WHERE o.id = ?1")
    DBServerReplLocal findByIdOptimized(Long id) throws FinderException;

    /** the replication from master {@code masterDBServerId} to slave {@code slaveDBServerId} */
    @Query("SELECT OBJECT(o) FROM DBServerRepl AS o WHERE o.slaveDBServer.id = ?1 AND o.masterDBServer.id = ?2")
    DBServerReplLocal findByServerIds(Long slaveDBServerId, Long masterDBServerId) throws FinderException;

    /** the replications from master {@code masterDBServerId} */
    @Query("SELECT OBJECT(o) FROM DBServerRepl AS o WHERE o.masterDBServer.id = ?1")
    Collection<DBServerReplLocal> findByMasterServer(Long masterDBServerId) throws FinderException;

    /** the replications to slave {@code slaveDBServerId} from masters in data center {@code masterDataCenterId} */
    @Query("SELECT OBJECT(o) FROM DBServerRepl AS o WHERE o.slaveDBServer.id = ?1 AND o.masterDBServer.dataCenter.id = ?2")
    Collection<DBServerReplLocal> findBySlaveServerAndMasterDc(Long slaveDBServerId, Long masterDataCenterId)
            throws FinderException;
}
