// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the TrustedOrigin entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class TrustedOriginBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<TrustedOriginLocal> META_OBJECT = new MetaObject<>(TrustedOriginLocal.class, "TrustedOrigin", "Trusted Origin");

    public static final BeanLoggerDefinition<TrustedOriginLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.TRUSTEDORIGIN_MODIFY, Action.TRUSTEDORIGIN_MODIFY, Action.TRUSTEDORIGIN_MODIFY);

    private TrustedOriginBeanLoggerFactory() {
    }
}
