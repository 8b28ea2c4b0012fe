// Stand-in for the platform's EJB module (zion-ejb-sat): the audited fields of the Domain entity.
package com.syratec.inf.interfaces;

import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;

public final class DomainBeanMetaObject extends MetaObject<DomainLocal> {

    public static final DomainBeanMetaObject META_OBJECT = new DomainBeanMetaObject();

    /** the domain's Freedom client logging level (column client_log_level) */
    public final MetaField<DomainLocal> CLIENTLOGGINGLEVEL_META_FIELD =
            field("clientLoggingLevel", "Client Logging Level", DomainLocal::getClientLoggingLevel);

    private DomainBeanMetaObject() {
        super(DomainLocal.class, "Domain", "Domain");
    }
}
