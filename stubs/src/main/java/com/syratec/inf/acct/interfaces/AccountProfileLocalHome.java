// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AccountProfile entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AccountProfileLocalHome extends EJBLocalHome, QLExecutor {

    AccountProfileLocal create() throws CreateException;

    AccountProfileLocal findByPrimaryKey(Long id) throws FinderException;

    AccountProfileLocal findByName(String name) throws FinderException;

    Collection<AccountProfileLocal> findAll() throws FinderException;
}
