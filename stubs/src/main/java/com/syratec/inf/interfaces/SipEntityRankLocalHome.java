// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipEntityRank entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.telecom.jsip.SipEntityRole;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipEntityRankLocalHome extends EJBLocalHome, QLExecutor {

    SipEntityRankLocal create(Long providerId, Long sipEntityId, Integer rank, int roleInternal) throws CreateException;

    default SipEntityRankLocal create(ProviderLocal provider, SipEntityLocal sipEntity, Integer rank, SipEntityRole role)
            throws CreateException {
        return create(provider.getId(), sipEntity.getId(), rank, role.getDBRole());
    }

    SipEntityRankLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<SipEntityRankLocal> findByProviderId(Long providerId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SipEntityRank AS o WHERE o.rank = ?1 AND o.roleInternal = ?2 AND o.sipEntityId = ?3 AND o.providerId = ?4")
    SipEntityRankLocal findByRankRoleSipEntityIdProviderId(Integer rank, int roleInternal, Long sipEntityId, Long providerId) throws FinderException;
}
