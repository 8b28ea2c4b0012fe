// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the ZipCode entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ZipCodeLocalHome extends EJBLocalHome, QLExecutor {

    ZipCodeLocal create(String id, String city, String state, String country, String county, Boolean useDST, Integer gmtOffset) throws CreateException;

    ZipCodeLocal findByPrimaryKey(String id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ZipCode AS o WHERE o.id = ?1")
    ZipCodeLocal findByZipCode(String zipCode) throws FinderException;

    Collection<ZipCodeLocal> findAll() throws FinderException;
}
