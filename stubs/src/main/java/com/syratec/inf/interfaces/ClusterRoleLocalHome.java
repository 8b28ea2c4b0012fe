// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the ClusterRole entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ClusterRoleLocalHome extends EJBLocalHome, QLExecutor {

    ClusterRoleLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<ClusterRoleLocal> findAll() throws FinderException;
}
