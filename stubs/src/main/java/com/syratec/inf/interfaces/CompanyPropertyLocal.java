// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the CompanyProperty entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface CompanyPropertyLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    CompanyLocal getCompany();

    void setCompany(CompanyLocal company);

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);
}
