// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Extents entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ExtentsLocalHome extends EJBLocalHome, QLExecutor {

    ExtentsLocal create() throws CreateException;

    ExtentsLocal findByPrimaryKey(Long id) throws FinderException;

    /** the extents whose national country code is {@code countryCodeFK} */
    Collection<ExtentsLocal> findByCountryCodeFK(String countryCodeFK) throws FinderException;
}
