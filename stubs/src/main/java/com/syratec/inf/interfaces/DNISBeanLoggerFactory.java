// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DNIS entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;

public final class DNISBeanLoggerFactory {

    public static final BeanLoggerDefinition<DNISLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            DNISBeanMetaObject.META_OBJECT, Action.DNIS_CREATE, Action.DNIS_MODIFY, Action.DNIS_MODIFY);

    private DNISBeanLoggerFactory() {
    }
}
