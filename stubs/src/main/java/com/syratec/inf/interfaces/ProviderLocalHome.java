// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Provider entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ProviderLocalHome extends EJBLocalHome, QLExecutor {

    ProviderLocal create(String name, DataCenterLocal dataCenter) throws CreateException;

    ProviderLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<ProviderLocal> findAll() throws FinderException;

    @Query("SELECT OBJECT(o) FROM Provider AS o WHERE o.dataCenter.id = ?1")
    Collection<ProviderLocal> findByDataCenterId(long dataCenterId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Provider AS o WHERE o.vccMessagingCluster.id = ?1")
    Collection<ProviderLocal> findByVccMessagingClusterId(Long clusterId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Provider AS o, IN (o.clusters) AS c WHERE c.id = ?1")
    Collection<ProviderLocal> findByClusterId(Long clusterId) throws FinderException;

    ProviderLocal findByName(String name) throws FinderException;
}
