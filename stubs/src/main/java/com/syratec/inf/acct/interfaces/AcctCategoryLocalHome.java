// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AcctCategory entity.
package com.syratec.inf.acct.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AcctCategoryLocalHome extends EJBLocalHome {

    AcctCategoryLocal create(String name) throws CreateException;

    AcctCategoryLocal findByName(String name) throws FinderException;
}
