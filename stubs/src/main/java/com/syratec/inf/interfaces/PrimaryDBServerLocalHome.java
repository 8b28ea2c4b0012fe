// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PrimaryDBServer entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PrimaryDBServerLocalHome extends EJBLocalHome {

    PrimaryDBServerLocal create(DBServerLocal dbServer, DBServerRoleLocal dbServerRole) throws CreateException;

    PrimaryDBServerLocal findByPrimaryKey(Long id) throws FinderException;
}
