// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the RoutingPriority entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class RoutingPriorityBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<RoutingPriorityLocal> META_OBJECT = new MetaObject<>(RoutingPriorityLocal.class, "RoutingPriority", "Routing Priority");

    public static final BeanLoggerDefinition<RoutingPriorityLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.ROUTINGPRIORITY_MODIFY, Action.ROUTINGPRIORITY_MODIFY, Action.ROUTINGPRIORITY_MODIFY);

    private RoutingPriorityBeanLoggerFactory() {
    }
}
