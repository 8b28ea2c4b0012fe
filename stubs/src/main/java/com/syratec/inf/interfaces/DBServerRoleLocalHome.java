// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DBServerRole entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DBServerRoleLocalHome extends EJBLocalHome, QLExecutor {

    DBServerRoleLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<DBServerRoleLocal> findAll() throws FinderException;
}
