// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProviderInboundPatterns entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderInboundPatternsLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderInboundPatternsLocal create(SipProviderLocal sipProvider, String pattern, String output, int orderId) throws CreateException;

    SipProviderInboundPatternsLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SipProviderInboundPatterns AS o WHERE o.orderId = ?1 AND o.sipProvider.id = ?2")
    SipProviderInboundPatternsLocal findByOrderIdSipProviderId(int orderId, long sipProviderId) throws FinderException;

    @Override
    Collection<SipProviderInboundPatternsLocal> executeQL(String ql, Object[] params) throws FinderException;
}
