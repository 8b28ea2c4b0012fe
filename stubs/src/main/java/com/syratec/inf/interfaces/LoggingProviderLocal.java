// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the LoggingProvider entity (an external logging service).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface LoggingProviderLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();
}
