// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the UserMain entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;

public final class UserMainBeanLoggerFactory {

    public static final BeanLoggerDefinition<UserMainLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            UserMainBeanMetaObject.META_OBJECT, Action.USERMAIN_UPDATE, Action.USERMAIN_UPDATE, Action.USERMAIN_UPDATE);

    private UserMainBeanLoggerFactory() {
    }
}
