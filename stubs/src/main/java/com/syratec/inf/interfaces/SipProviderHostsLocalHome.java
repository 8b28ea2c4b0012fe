// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProviderHosts entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderHostsLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderHostsLocal create(SipProviderLocal sipProvider, String uri, int rank, float cps) throws CreateException;

    SipProviderHostsLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SipProviderHosts AS o WHERE o.sipProvider.id = ?1 AND o.rank = ?2 AND o.uri = ?3")
    SipProviderHostsLocal findBySipProviderIdRankUri(Long sipProviderId, int rank, String uri) throws FinderException;
}
