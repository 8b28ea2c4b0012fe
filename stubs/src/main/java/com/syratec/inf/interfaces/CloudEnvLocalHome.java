// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CloudEnv entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CloudEnvLocalHome extends EJBLocalHome, QLExecutor {

    CloudEnvLocal create(String name) throws CreateException;

    CloudEnvLocal findByPrimaryKey(Long id) throws FinderException;

    CloudEnvLocal findByName(String name) throws FinderException;

    Collection<CloudEnvLocal> findAll() throws FinderException;
}
