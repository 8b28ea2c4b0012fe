// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the VccConfig entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class VccConfigBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<VccConfigLocal> META_OBJECT = new MetaObject<>(VccConfigLocal.class, "VccConfig", "VCC Config");

    public static final BeanLoggerDefinition<VccConfigLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.VCCCONFIG_MODIFY, Action.VCCCONFIG_MODIFY, Action.VCCCONFIG_MODIFY);

    private VccConfigBeanLoggerFactory() {
    }
}
