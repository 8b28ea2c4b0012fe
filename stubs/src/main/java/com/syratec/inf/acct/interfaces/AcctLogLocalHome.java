// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AcctLog entity (local interface AcctLog).
package com.syratec.inf.acct.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AcctLogLocalHome extends EJBLocalHome {

    AcctLog create(AccountLocal account, AcctCategoryLocal category) throws CreateException;
}
