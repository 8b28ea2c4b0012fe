// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the TrustedOrigin entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TrustedOriginLocalHome extends EJBLocalHome, QLExecutor {

    TrustedOriginLocal create(String origin, DomainLocal domain) throws CreateException;

    TrustedOriginLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM TrustedOrigin AS o WHERE o.origin = ?1 AND o.domain IS NULL")
    TrustedOriginLocal findByOriginNullDomain(String origin) throws FinderException;

    @Query("SELECT OBJECT(o) FROM TrustedOrigin AS o WHERE o.origin = ?1 AND o.domain.partition.id = ?2")
    TrustedOriginLocal findByOriginPartitionId(String origin, Long partitionId) throws FinderException;
}
