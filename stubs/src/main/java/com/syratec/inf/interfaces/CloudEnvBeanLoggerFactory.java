// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the CloudEnv entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CloudEnvBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CloudEnvLocal> META_OBJECT = new MetaObject<>(CloudEnvLocal.class, "CloudEnv", "Cloud Environment");

    public static final BeanLoggerDefinition<CloudEnvLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CLOUDENV_MODIFY, Action.CLOUDENV_MODIFY, Action.CLOUDENV_MODIFY);

    private CloudEnvBeanLoggerFactory() {
    }
}
