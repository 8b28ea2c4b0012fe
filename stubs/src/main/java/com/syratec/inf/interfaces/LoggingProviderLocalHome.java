// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the LoggingProvider entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LoggingProviderLocalHome extends EJBLocalHome, QLExecutor {

    LoggingProviderLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<LoggingProviderLocal> findAll() throws FinderException;
}
