// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CloudClientType entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CloudClientTypeLocalHome extends EJBLocalHome, QLExecutor {

    CloudClientTypeLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<CloudClientTypeLocal> findAll() throws FinderException;
}
