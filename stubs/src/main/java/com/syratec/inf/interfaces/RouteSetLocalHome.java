// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the RouteSet entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface RouteSetLocalHome extends EJBLocalHome, QLExecutor {

    RouteSetLocal create(DomainLocal domain, String name) throws CreateException;

    RouteSetLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM RouteSet AS o WHERE o.domain.id = ?1 AND o.name = ?2")
    RouteSetLocal findByDomainIdName(Long domainId, String name) throws FinderException;
}
