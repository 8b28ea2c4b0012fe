// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the HostRole entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface HostRoleLocalHome extends EJBLocalHome {

    HostRoleLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<HostRoleLocal> findAll() throws FinderException;
}
