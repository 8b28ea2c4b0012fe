// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Provider entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class ProviderBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<ProviderLocal> META_OBJECT = new MetaObject<>(ProviderLocal.class, "Provider", "Provider");

    public static final BeanLoggerDefinition<ProviderLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.PROVIDER_MODIFY, Action.PROVIDER_MODIFY, Action.PROVIDER_MODIFY);

    private ProviderBeanLoggerFactory() {
    }
}
