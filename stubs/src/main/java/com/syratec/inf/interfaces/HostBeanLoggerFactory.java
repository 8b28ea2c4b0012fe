// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Host entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class HostBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<HostLocal> META_OBJECT = new MetaObject<>(HostLocal.class, "Host", "Server");

    public static final BeanLoggerDefinition<HostLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.HOST_MODIFY, Action.HOST_MODIFY, Action.HOST_MODIFY);

    private HostBeanLoggerFactory() {
    }
}
