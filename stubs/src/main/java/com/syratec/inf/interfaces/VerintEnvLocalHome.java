// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the VerintEnv entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface VerintEnvLocalHome extends EJBLocalHome, QLExecutor {

    VerintEnvLocal create(String name) throws CreateException;

    VerintEnvLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<VerintEnvLocal> findAll() throws FinderException;
}
