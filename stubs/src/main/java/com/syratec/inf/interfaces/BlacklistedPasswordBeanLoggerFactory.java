// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the BlacklistedPassword entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class BlacklistedPasswordBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<BlacklistedPasswordLocal> META_OBJECT = new MetaObject<>(BlacklistedPasswordLocal.class, "BlacklistedPassword", "Blacklisted Password");

    public static final BeanLoggerDefinition<BlacklistedPasswordLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.BLACKLISTEDPASSWORD_CREATE, Action.BLACKLISTEDPASSWORD_MODIFY, Action.BLACKLISTEDPASSWORD_MODIFY);

    private BlacklistedPasswordBeanLoggerFactory() {
    }
}
