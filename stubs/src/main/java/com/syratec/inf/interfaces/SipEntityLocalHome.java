// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipEntity entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipEntityLocalHome extends EJBLocalHome, QLExecutor {

    SipEntityLocal create(String name, long flags) throws CreateException;

    SipEntityLocal findByPrimaryKey(Long id) throws FinderException;

    SipEntityLocal findByName(String name) throws FinderException;

    Collection<SipEntityLocal> findAll() throws FinderException;
}
