// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the RouteSet entity (a named route set of a domain).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface RouteSetLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    DomainLocal getDomain();
}
