// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the BillRate entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface BillRateLocalHome extends EJBLocalHome, QLExecutor {

    BillRateLocal create(DialPlanLocal dialPlan) throws CreateException;

    BillRateLocal findByPrimaryKey(Long id) throws FinderException;
}
