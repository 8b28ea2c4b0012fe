// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the TrustedOrigin entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface TrustedOriginLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getOrigin();

    void setOrigin(String origin);

    DomainLocal getDomain();

    void setDomain(DomainLocal domain);
}
