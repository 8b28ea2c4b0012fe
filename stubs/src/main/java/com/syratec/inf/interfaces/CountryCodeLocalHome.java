// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CountryCode entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CountryCodeLocalHome extends EJBLocalHome, QLExecutor {

    CountryCodeLocal create(String id, String countryName, String alpha2Code, String nationalPrefix,
                            String internationalPrefix, long flags) throws CreateException;

    CountryCodeLocal findByPrimaryKey(String id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM CountryCode AS o WHERE o.id = ?1")
    CountryCodeLocal findById(String id) throws FinderException;

    /** the country with calling code {@code countryCode} (the key) */
    @Query("SELECT OBJECT(o) FROM CountryCode AS o WHERE o.id = ?1")
    CountryCodeLocal findByCountryCode(String countryCode) throws FinderException;

    Collection<CountryCodeLocal> findAll() throws FinderException;

    /** the country codes whose flag bit 0 (enabled) is set */
    default Collection<CountryCodeLocal> findAllEnabled() throws FinderException {
        Collection<CountryCodeLocal> result = new ArrayList<>();
        for (CountryCodeLocal local : findAll()) {
            if ((local.getFlags() & 1L) != 0) {
                result.add(local);
            }
        }
        return result;
    }

    /** the calling codes of all countries */
    default Collection<String> findAllCountryCodes() throws FinderException {
        Collection<String> result = new ArrayList<>();
        for (CountryCodeLocal local : findAll()) {
            result.add(local.getId());
        }
        return result;
    }
}
