// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the RegisterGroup entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class RegisterGroupBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<RegisterGroupLocal> META_OBJECT = new MetaObject<>(RegisterGroupLocal.class, "RegisterGroup", "Register Group");

    public static final BeanLoggerDefinition<RegisterGroupLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.REGISTERGROUP_MODIFY, Action.REGISTERGROUP_MODIFY, Action.REGISTERGROUP_MODIFY);

    private RegisterGroupBeanLoggerFactory() {
    }
}
