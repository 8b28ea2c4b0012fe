// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the RegisterGroup entity (a register group served by a core domain host).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface RegisterGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    DomainHostLocal getCoreHost();

    void setCoreHost(DomainHostLocal coreHost);
}
