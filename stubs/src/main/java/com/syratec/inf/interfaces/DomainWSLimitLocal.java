// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainWSLimit entity (a web-service limit; without a domain: the global limit of that name).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Table;

import javax.ejb.EJBLocalObject;

@Table("domain_ws_limit")
public interface DomainWSLimitLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    /** null for a global limit */
    DomainLocal getDomain();

    void setDomain(DomainLocal domain);

    /** limit (web service method) name */
    String getName();

    void setName(String name);

    int getValue();

    void setValue(int value);
}
