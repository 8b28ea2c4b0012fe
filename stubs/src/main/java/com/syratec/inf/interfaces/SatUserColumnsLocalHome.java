// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SatUserColumns entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SatUserColumnsLocalHome extends EJBLocalHome, QLExecutor {

    SatUserColumnsLocal create(UserMainLocal user, String viewName, String columns) throws CreateException;
}
