// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the RegisterGroup entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface RegisterGroupLocalHome extends EJBLocalHome, QLExecutor {

    RegisterGroupLocal create(String name) throws CreateException;

    RegisterGroupLocal findByPrimaryKey(Long id) throws FinderException;

    /** every register group, by name, that a server (core host) can be given */
    @Query("SELECT OBJECT(o) FROM RegisterGroup AS o ORDER BY o.name")
    Collection<RegisterGroupLocal> locateAllForSATServerAssignment() throws FinderException;

    RegisterGroupLocal findByName(String name) throws FinderException;
}
