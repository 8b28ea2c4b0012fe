// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Host entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface HostLocalHome extends EJBLocalHome, QLExecutor {

    HostLocal create(String name, ProviderLocal provider) throws CreateException;

    HostLocal findByPrimaryKey(Long id) throws FinderException;

    HostLocal findById(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Host AS o, IN (o.roles) AS r WHERE r.id = ?1")
    Collection<HostLocal> findByRoleId(Long roleId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Host AS o, IN (o.roles) AS r WHERE o.provider.id = ?1 AND r.id = ?2")
    Collection<HostLocal> findByProviderIdAndRoleId(long providerId, Long roleId) throws FinderException;

    HostLocal findByName(String name) throws FinderException;
}
