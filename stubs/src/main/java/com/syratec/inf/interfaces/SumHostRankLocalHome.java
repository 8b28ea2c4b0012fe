// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SumHostRank entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SumHostRankLocalHome extends EJBLocalHome, QLExecutor {

    SumHostRankLocal create(long rank, DomainHostLocal domainHost, HostLocal sumHost) throws CreateException;

    SumHostRankLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SumHostRank AS o WHERE o.domainHost.id = ?1")
    Collection<SumHostRankLocal> findByDomainHostId(Long domainHostId) throws FinderException;
}
