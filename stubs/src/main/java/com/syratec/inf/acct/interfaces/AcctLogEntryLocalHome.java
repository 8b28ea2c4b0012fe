// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AcctLogEntry entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AcctLogEntryLocalHome extends EJBLocalHome, QLExecutor {

    AcctLogEntryLocal create(AcctLog acctLog, long time, int action, double amount, String comment)
            throws CreateException;

    AcctLogEntryLocal findByPrimaryKey(Long id) throws FinderException;
}
