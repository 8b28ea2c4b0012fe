// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the per-tenant Locale entity (a locale a domain offers).
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;

import javax.ejb.EJBLocalObject;

public interface LocaleLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    Long getDomainId();

    /** locale code, e.g. en-US */
    String getName();
}
