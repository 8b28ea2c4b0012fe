// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DataSource entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DataSourceLocalHome extends EJBLocalHome, QLExecutor {

    DataSourceLocal create(String name, PrimaryDBServerLocal primaryDBServer) throws CreateException;

    DataSourceLocal findByPrimaryKey(Long id) throws FinderException;

    /** findByPrimaryKey that loads the data source with its server in one query */
    @Query("SELECT OBJECT(o) FROM DataSource AS o WHERE o.id = ?1")
    DataSourceLocal findByIdOptimized(Long id) throws FinderException;

    DataSourceLocal findByName(String name) throws FinderException;
}
