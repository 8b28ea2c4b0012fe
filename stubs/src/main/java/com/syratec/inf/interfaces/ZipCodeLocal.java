// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the ZipCode entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface ZipCodeLocal extends EJBLocalObject {

    // the zip code itself
    String getId();

    String getEntityVersion();

    String getCity();

    void setCity(String city);

    String getState();

    void setState(String state);

    String getCountry();

    void setCountry(String country);

    String getCounty();

    void setCounty(String county);

    Boolean getUseDST();

    void setUseDST(Boolean useDST);

    Integer getGmtOffset();

    void setGmtOffset(Integer gmtOffset);
}
