// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AcctStmt entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AcctStmtLocalHome extends EJBLocalHome, QLExecutor {

    AcctStmtLocal findByPrimaryKey(Long id) throws FinderException;
}
