// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the ClusterProperties entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ClusterPropertiesLocalHome extends EJBLocalHome, QLExecutor {

    ClusterPropertiesLocal create(ClusterLocal cluster, DataCenterLocal dataCenter, String group, String name)
            throws CreateException;

    default ClusterPropertiesLocal create(ClusterLocal cluster, DataCenterLocal dataCenter, String group, String name,
                                          String value, boolean encrypted) throws CreateException {
        ClusterPropertiesLocal local = create(cluster, dataCenter, group, name);
        local.setValue(value, encrypted);
        return local;
    }

    ClusterPropertiesLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ClusterProperties AS o WHERE o.group = ?1 AND o.name = ?2 AND o.cluster.id = ?3"
            + " AND o.dataCenter IS NULL")
    ClusterPropertiesLocal findByGroupNameClusterNoDatacenter(String group, String name, Long clusterId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ClusterProperties AS o WHERE o.group = ?1 AND o.name = ?2 AND o.cluster.id = ?3"
            + " AND o.dataCenter.id = ?4")
    ClusterPropertiesLocal findByGroupNameClusterDatacenter(String group, String name, Long clusterId, Long dataCenterId)
            throws FinderException;
}
