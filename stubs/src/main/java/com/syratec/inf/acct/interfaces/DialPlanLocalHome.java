// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DialPlan entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DialPlanLocalHome extends EJBLocalHome, QLExecutor {

    DialPlanLocal create(String name, double minBalanceForCall, boolean isDnisDialPlan) throws CreateException;

    DialPlanLocal findByPrimaryKey(Long id) throws FinderException;

    DialPlanLocal findByName(String name) throws FinderException;

    /** the dial plans that are (or are not) DNIS dial plans */
    @Query("SELECT OBJECT(o) FROM DialPlan AS o WHERE o.isDnisDialPlan = ?1")
    Collection<DialPlanLocal> findAll(boolean isDnisDialPlan) throws FinderException;
}
