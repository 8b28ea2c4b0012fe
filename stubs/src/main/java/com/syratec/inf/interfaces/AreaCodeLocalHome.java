// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the AreaCode entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AreaCodeLocalHome extends EJBLocalHome, QLExecutor {

    AreaCodeLocal create(String id, int gmtOffset, String state) throws CreateException;

    AreaCodeLocal findByPrimaryKey(String id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM AreaCode AS o WHERE o.id = ?1")
    AreaCodeLocal findByAreaCode(String areaCode) throws FinderException;

    Collection<AreaCodeLocal> findAll() throws FinderException;
}
