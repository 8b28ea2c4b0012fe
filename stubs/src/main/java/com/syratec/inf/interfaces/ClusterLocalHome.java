// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Cluster entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ClusterLocalHome extends EJBLocalHome, QLExecutor {

    ClusterLocal create(String name, ClusterRoleLocal clusterRole, RegionLocal region, String routeKey, String version,
                        String state, String virtualHost, String virtualIp, Integer port) throws CreateException;

    ClusterLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<ClusterLocal> findAll() throws FinderException;

    @Query("SELECT OBJECT(o) FROM Cluster AS o WHERE o.clusterRole.id = ?1")
    Collection<ClusterLocal> findByClusterRole(long clusterRoleId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Cluster AS o WHERE o.id = ?1 AND o.clusterRole.id = ?2")
    ClusterLocal findByIdAndClusterRole(Long id, long clusterRoleId) throws FinderException;

    ClusterLocal findByRouteKey(String routeKey) throws FinderException;

    ClusterLocal findByName(String name) throws FinderException;
}
