// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DBServer entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DBServerLocalHome extends EJBLocalHome, QLExecutor {

    DBServerLocal create(String name, DataCenterLocal dataCenter) throws CreateException;

    DBServerLocal findByPrimaryKey(Long id) throws FinderException;

    DBServerLocal findByNameAndPort(String name, Integer port) throws FinderException;

    Collection<DBServerLocal> findAll() throws FinderException;
}
