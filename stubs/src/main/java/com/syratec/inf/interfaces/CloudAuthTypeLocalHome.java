// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CloudAuthType entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CloudAuthTypeLocalHome extends EJBLocalHome, QLExecutor {

    CloudAuthTypeLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<CloudAuthTypeLocal> findAll() throws FinderException;
}
