// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the LoggingProject entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LoggingProjectLocalHome extends EJBLocalHome, QLExecutor {

    LoggingProjectLocal create(String name, String projectId, String accessToken, int rateLimit,
                               LoggingProviderLocal loggingProvider) throws CreateException;

    LoggingProjectLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<LoggingProjectLocal> findAll() throws FinderException;

    LoggingProjectLocal findByName(String name) throws FinderException;
}
