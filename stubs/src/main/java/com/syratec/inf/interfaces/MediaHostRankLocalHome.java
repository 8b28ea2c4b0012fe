// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the MediaHostRank entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MediaHostRankLocalHome extends EJBLocalHome, QLExecutor {

    MediaHostRankLocal create(long rank, DomainHostLocal domainHost, HostLocal mediaHost) throws CreateException;

    MediaHostRankLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM MediaHostRank AS o WHERE o.domainHost.id = ?1")
    Collection<MediaHostRankLocal> findByDomainHostId(Long domainHostId) throws FinderException;
}
