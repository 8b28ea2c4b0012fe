// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Domain entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;

public final class DomainBeanLoggerFactory {

    public static final BeanLoggerDefinition<DomainLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            DomainBeanMetaObject.META_OBJECT, Action.DOMAIN_MODIFY, Action.DOMAIN_MODIFY, Action.DOMAIN_MODIFY);

    /** loggers of updates made under Action.DOMAIN_UPDATE */
    public static final ObjectChangesLoggerFactory<DomainLocal, ObjectUpdateLogger<DomainLocal>> DOMAIN_UPDATE_LOGGER_FACTORY =
            new BeanLoggerDefinition<>(DomainBeanMetaObject.META_OBJECT, Action.DOMAIN_UPDATE, Action.DOMAIN_UPDATE, Action.DOMAIN_UPDATE).getUpdateFactory();

    private DomainBeanLoggerFactory() {
    }
}
