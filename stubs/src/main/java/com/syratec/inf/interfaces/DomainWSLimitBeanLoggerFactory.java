// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DomainWSLimit entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DomainWSLimitBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DomainWSLimitLocal> META_OBJECT = new MetaObject<>(DomainWSLimitLocal.class, "DomainWSLimit", "Domain WS Limit");

    public static final BeanLoggerDefinition<DomainWSLimitLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DOMAINWSLIMIT_MODIFY, Action.DOMAINWSLIMIT_MODIFY, Action.DOMAINWSLIMIT_MODIFY);

    private DomainWSLimitBeanLoggerFactory() {
    }
}
