// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Account entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.util.JndiUtils;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AccountLocalHome extends EJBLocalHome, QLExecutor {

    AccountLocal create(ExtentsLocal extents, long opened) throws CreateException;

    /**
     * a new account with its own new extents, as the platform's Account bean creates it: with the lowest bill day and
     * number of CRM fields that SAT's tenant properties accept (1..31, 10..125), opened now
     */
    default AccountLocal create() throws CreateException {
        ExtentsLocal extents = JndiUtils.home(ExtentsLocalHome.class).create();
        extents.setMaxCRMColumns(10);
        AccountLocal account = create(extents, System.currentTimeMillis());
        account.setBillDay(1);
        return account;
    }

    AccountLocal findByPrimaryKey(Long id) throws FinderException;

    AccountLocal findByNum(String num) throws FinderException;
}
