// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PartitionGroup entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PartitionGroupLocalHome extends EJBLocalHome, QLExecutor {

    PartitionGroupLocal create(ProviderLocal provider, String name) throws CreateException;

    PartitionGroupLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM PartitionGroup AS o WHERE o.provider.id = ?1")
    Collection<PartitionGroupLocal> findByProvider(Long providerId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM PartitionGroup AS o WHERE o.provider.id = ?1 AND o.name = ?2")
    PartitionGroupLocal findByProviderIdGroupName(Long providerId, String name) throws FinderException;

    Collection<PartitionGroupLocal> findAll() throws FinderException;
}
