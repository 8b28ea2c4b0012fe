// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the per-tenant Locale entity (a locale a domain offers; table lang(domain_settings_fk, locale_id) as SAT's domain-locales SQL names it).
package com.syratec.cc.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.Table;
import com.syratec.inf.interfaces.IdObject;

import javax.ejb.EJBLocalObject;

@Table("lang")
public interface LocaleLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    @Column("domain_settings_fk")
    Long getDomainId();

    /** locale code, e.g. en-US */
    @Column("locale_id")
    String getName();
}
