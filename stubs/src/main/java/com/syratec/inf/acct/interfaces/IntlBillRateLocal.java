// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the IntlBillRate entity (rate of calls to a country/city code).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

public interface IntlBillRateLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    /** id of the country code (CountryCodeLocal) */
    String getCountryCode();

    void setCountryCode(String countryCode);

    String getCityCode();

    void setCityCode(String cityCode);

    int getCityCodeLen();

    void setCityCodeLen(int cityCodeLen);

    int getGmtOffset();

    void setGmtOffset(int gmtOffset);

    String getGroup();

    void setGroup(String group);

    double getMinuteRate();

    void setMinuteRate(double minuteRate);

    double getSecMinimum();

    void setSecMinimum(double secMinimum);

    double getSecIncrement();

    void setSecIncrement(double secIncrement);
}
