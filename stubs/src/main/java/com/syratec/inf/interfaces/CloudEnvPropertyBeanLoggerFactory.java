// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the CloudEnvProperty entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CloudEnvPropertyBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CloudEnvPropertyLocal> META_OBJECT = new MetaObject<>(CloudEnvPropertyLocal.class, "CloudEnvProperty", "Cloud Environment Property");

    public static final BeanLoggerDefinition<CloudEnvPropertyLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CLOUDENVPROPERTY_MODIFY, Action.CLOUDENVPROPERTY_MODIFY, Action.CLOUDENVPROPERTY_MODIFY);

    private CloudEnvPropertyBeanLoggerFactory() {
    }
}
