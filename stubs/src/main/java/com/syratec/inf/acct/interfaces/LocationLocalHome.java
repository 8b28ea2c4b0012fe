// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Location entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LocationLocalHome extends EJBLocalHome, QLExecutor {

    LocationLocal create(String name) throws CreateException;

    LocationLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<LocationLocal> findAll() throws FinderException;
}
