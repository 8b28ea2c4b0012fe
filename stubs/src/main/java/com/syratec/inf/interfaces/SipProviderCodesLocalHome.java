// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProviderCodes entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderCodesLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderCodesLocal create(SipProviderLocal sipProvider, Integer sipCode, Integer dialEvent) throws CreateException;

    SipProviderCodesLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SipProviderCodes AS o WHERE o.sipProvider.id = ?1 AND o.sipCode = ?2")
    SipProviderCodesLocal findBySipProviderIdSipCode(Long sipProviderId, Integer sipCode) throws FinderException;
}
