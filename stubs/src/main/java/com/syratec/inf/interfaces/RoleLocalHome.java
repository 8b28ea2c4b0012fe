// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Role entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface RoleLocalHome extends EJBLocalHome, QLExecutor {

    RoleLocal findByPrimaryKey(Long id) throws FinderException;

    RoleLocal findByName(String name) throws FinderException;
}
