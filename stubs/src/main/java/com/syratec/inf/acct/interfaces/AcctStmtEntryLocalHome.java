// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AcctStmtEntry entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AcctStmtEntryLocalHome extends EJBLocalHome, QLExecutor {

    AcctStmtEntryLocal findByPrimaryKey(Long id) throws FinderException;
}
