// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the CountryCode entity (a country's calling code is its key).
package com.syratec.inf.interfaces;

import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.acct.interfaces.ExtentsLocalHome;
import com.syratec.util.JndiUtils;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface CountryCodeLocal extends EJBLocalObject, IdObject<String> {

    /** the calling code */
    String getId();

    String getEntityVersion();

    /** the calling code (same as the key) */
    default String getCountryCode() {
        return getId();
    }

    String getCountryName();

    void setCountryName(String countryName);

    default String getName() {
        return getCountryName();
    }

    String getAlpha2Code();

    void setAlpha2Code(String alpha2Code);

    String getNationalPrefix();

    void setNationalPrefix(String nationalPrefix);

    String getInternationalPrefix();

    void setInternationalPrefix(String internationalPrefix);

    /** bit 0: enabled (localization allowed) */
    long getFlags();

    void setFlags(long flags);

    /** the accounts' extents whose national country code this is */
    default Collection<ExtentsLocal> getExtentss() {
        try {
            return JndiUtils.home(ExtentsLocalHome.class).findByCountryCodeFK(getId());
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
