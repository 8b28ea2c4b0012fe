// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the per-tenant DomainSettings entity.
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;

import javax.ejb.EJBLocalObject;

public interface DomainSettingsLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    Long getDomainId();

    /** the domain's default locale */
    Long getLocaleId();

    void setLocaleId(Long localeId);
}
