// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the IntlBillRate entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface IntlBillRateLocalHome extends EJBLocalHome, QLExecutor {

    IntlBillRateLocal create(String name) throws CreateException;

    IntlBillRateLocal findByPrimaryKey(Long id) throws FinderException;

    /** the rate of a country code (its id) and city code */
    @Query("SELECT OBJECT(o) FROM IntlBillRate AS o WHERE o.countryCode = ?1 AND o.cityCode = ?2")
    IntlBillRateLocal lookupByCountryIdAndCityCode(String countryId, String cityCode) throws FinderException;
}
