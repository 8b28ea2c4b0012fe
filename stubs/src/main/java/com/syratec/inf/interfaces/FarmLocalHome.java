// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Farm entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface FarmLocalHome extends EJBLocalHome, QLExecutor {

    FarmLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<FarmLocal> findAll() throws FinderException;
}
