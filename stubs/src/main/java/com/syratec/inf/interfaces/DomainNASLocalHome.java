// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DomainNAS entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DomainNASLocalHome extends EJBLocalHome, QLExecutor {

    DomainNASLocal create(DomainLocal domain, NASLocal nas, Integer retention) throws CreateException;

    DomainNASLocal findByPrimaryKey(Long rowId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainNAS AS o WHERE o.domain.id = ?1 AND o.nas.id = ?2")
    DomainNASLocal findByDomainAndNas(Long domainId, Long nasId) throws FinderException;

    default DomainNASLocal findByPrimaryKey(DomainNasPK key) throws FinderException {
        return findByDomainAndNas(key.getDomainId(), key.getNasId());
    }
}
