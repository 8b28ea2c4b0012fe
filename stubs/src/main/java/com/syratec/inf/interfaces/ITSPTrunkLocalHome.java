// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the ITSPTrunk entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ITSPTrunkLocalHome extends EJBLocalHome, QLExecutor {

    ITSPTrunkLocal create(String name) throws CreateException;

    ITSPTrunkLocal findByPrimaryKey(Long id) throws FinderException;

    ITSPTrunkLocal findByName(String name) throws FinderException;
}
