// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProvider entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderLocal create(String name) throws CreateException;

    SipProviderLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<SipProviderLocal> findAll() throws FinderException;
}
