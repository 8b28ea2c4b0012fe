// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the ClusterMember entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ClusterMemberLocalHome extends EJBLocalHome, QLExecutor {

    @Query("SELECT OBJECT(o) FROM ClusterMember AS o WHERE o.dataCenter.id = ?1 AND o.cluster.id = ?2 AND o.state = ?3")
    Collection<ClusterMemberLocal> findByDataCenterIdClusterIdClusterMemberState(Long dataCenterId, Long clusterId, String state)
            throws FinderException;

    @Query("SELECT OBJECT(o) FROM ClusterMember AS o, IN (o.cluster.farms) AS f WHERE f.id = ?1 AND o.cluster.clusterRole.id = ?2")
    Collection<ClusterMemberLocal> findByFarmIdClusterRole(Long farmId, long clusterRoleId) throws FinderException;

    ClusterMemberLocal create(String name, String host, String externalHost, Integer port, String state, ClusterLocal cluster,
                              DataCenterLocal dataCenter) throws CreateException;

    ClusterMemberLocal findByPrimaryKey(Long id) throws FinderException;

    ClusterMemberLocal findByName(String name) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ClusterMember AS o WHERE o.cluster.id = ?1 AND o.state = ?2")
    Collection<ClusterMemberLocal> findByClusterIdClusterMemberState(long clusterId, String state) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ClusterMember AS o WHERE o.host = ?1 AND o.port = ?2 AND o.cluster.id = ?3 AND o.dataCenter.id = ?4")
    ClusterMemberLocal findByHostPortClusterDataCenter(String host, int port, long clusterId, long dataCenterId)
            throws FinderException;

    /** the member reached at {@code externalHost} from outside: its external host, or its host when it has none */
    @Query("SELECT OBJECT(o) FROM ClusterMember AS o WHERE (o.externalHost = ?1 OR (o.externalHost IS NULL AND o.host = ?1))"
            + " AND o.port = ?2 AND o.cluster.id = ?3 AND o.dataCenter.id = ?4")
    ClusterMemberLocal findByExternalHostPortClusterDataCenter(String externalHost, int port, long clusterId, long dataCenterId)
            throws FinderException;

    @Query("SELECT OBJECT(o) FROM ClusterMember AS o WHERE o.host = ?1 AND o.externalHost IS NULL AND o.port = ?2"
            + " AND o.cluster.id = ?3 AND o.dataCenter.id = ?4")
    ClusterMemberLocal findByHostAndNullExternalHostPortClusterDataCenter(String host, int port, long clusterId,
            long dataCenterId) throws FinderException;
}
