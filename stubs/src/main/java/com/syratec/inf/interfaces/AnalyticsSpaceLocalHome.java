// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AnalyticsSpace entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AnalyticsSpaceLocalHome extends EJBLocalHome, QLExecutor {

    AnalyticsSpaceLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<AnalyticsSpaceLocal> findAll() throws FinderException;
}
