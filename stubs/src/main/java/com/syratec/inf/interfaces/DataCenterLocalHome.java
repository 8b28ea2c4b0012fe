// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DataCenter entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DataCenterLocalHome extends EJBLocalHome, QLExecutor {

    DataCenterLocal create(String name) throws CreateException;

    DataCenterLocal findByPrimaryKey(Long id) throws FinderException;

    DataCenterLocal findByName(String name) throws FinderException;

    Collection<DataCenterLocal> findAll() throws FinderException;
}
