// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Account entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AccountLocalHome extends EJBLocalHome, QLExecutor {

    AccountLocal create(ExtentsLocal extents) throws CreateException;

    /** a new account with its own new extents, as the platform's Account bean creates it */
    default AccountLocal create() throws CreateException {
        return create(AccountBook.home("Extents", ExtentsLocalHome.class).create());
    }

    AccountLocal findByPrimaryKey(Long id) throws FinderException;

    AccountLocal findByNum(String num) throws FinderException;
}
