// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProviderPatterns entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderPatternsLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderPatternsLocal create(SipProviderLocal sipProvider, String pattern, String output, int orderId) throws CreateException;

    SipProviderPatternsLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SipProviderPatterns AS o WHERE o.orderId = ?1 AND o.sipProvider.id = ?2")
    SipProviderPatternsLocal findByOrderIdSipProviderId(int orderId, long sipProviderId) throws FinderException;

    @Override
    Collection<SipProviderPatternsLocal> executeQL(String ql, Object[] params) throws FinderException;
}
