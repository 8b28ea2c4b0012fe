// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the FarmHealthMonitor entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface FarmHealthMonitorLocalHome extends EJBLocalHome, QLExecutor {

    FarmHealthMonitorLocal create(String name, Integer type) throws CreateException;

    FarmHealthMonitorLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<FarmHealthMonitorLocal> findAll() throws FinderException;
}
