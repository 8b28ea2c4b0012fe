// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainType entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface DomainTypeLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    @MappedBy("domainType")
    Collection<DomainLocal> getDomains();
}
