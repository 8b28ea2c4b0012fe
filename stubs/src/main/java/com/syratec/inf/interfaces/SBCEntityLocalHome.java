// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SBCEntity entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SBCEntityLocalHome extends EJBLocalHome, QLExecutor {

    SBCEntityLocal create(String name, DataCenterLocal dataCenter) throws CreateException;

    SBCEntityLocal findByPrimaryKey(Long id) throws FinderException;

    SBCEntityLocal findByName(String name) throws FinderException;
}
