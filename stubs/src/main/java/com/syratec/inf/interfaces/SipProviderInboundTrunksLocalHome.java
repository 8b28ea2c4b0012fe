// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProviderInboundTrunks entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderInboundTrunksLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderInboundTrunksLocal create(SipProviderLocal sipProvider, String name) throws CreateException;

    SipProviderInboundTrunksLocal findByPrimaryKey(Long id) throws FinderException;

    SipProviderInboundTrunksLocal findByName(String name) throws FinderException;
}
