// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the OlsonTz entity (an IANA time zone, e.g. America/New_York).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface OlsonTzLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();
}
