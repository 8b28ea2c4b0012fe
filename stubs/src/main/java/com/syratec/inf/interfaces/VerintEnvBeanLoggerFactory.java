// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the VerintEnv entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class VerintEnvBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<VerintEnvLocal> META_OBJECT = new MetaObject<>(VerintEnvLocal.class, "VerintEnv", "Verint Environment");

    public static final BeanLoggerDefinition<VerintEnvLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.VERINTENV_MODIFY, Action.VERINTENV_MODIFY, Action.VERINTENV_MODIFY);

    private VerintEnvBeanLoggerFactory() {
    }
}
