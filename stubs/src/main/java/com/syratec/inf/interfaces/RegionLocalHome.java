// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Region entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface RegionLocalHome extends EJBLocalHome, QLExecutor {

    RegionLocal create(String name, boolean isUsa) throws CreateException;

    RegionLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<RegionLocal> findAll() throws FinderException;

    RegionLocal findByName(String name) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Region AS o WHERE o.isUsa = FALSE")
    Collection<RegionLocal> findNonUsa() throws FinderException;
}
