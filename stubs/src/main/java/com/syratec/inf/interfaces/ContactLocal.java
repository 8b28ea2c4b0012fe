// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Contact entity (postal/phone contact of an account).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface ContactLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getAddr1();

    void setAddr1(String addr1);

    String getAddr2();

    void setAddr2(String addr2);

    String getCity();

    void setCity(String city);

    String getState();

    void setState(String state);

    String getZip();

    void setZip(String zip);

    String getCountry();

    void setCountry(String country);

    String getPhone();

    void setPhone(String phone);

    String getFax();

    void setFax(String fax);

    String getEmail();

    void setEmail(String email);

    ContactValue getContactValue();

    void setContactValue(ContactValue contactValue);
}
